package vn.caltanex.callblocker.receiver;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import vn.caltanex.callblocker.utils.BlockedNumber;

// Captures the generic list type for JSON deserialization
class ContactListTypeToken extends TypeToken<List<BlockedNumber>> {
}
