package vn.caltanex.callblocker.receiver;

import java.util.List;

import vn.caltanex.callblocker.utils.BlockedNumber;

// Captures the generic list type for JSON deserialization
class ContactListTypeToken extends b.a.b.c.a_2<List<BlockedNumber>> {
}
