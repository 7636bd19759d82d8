package vn.caltanex.callblocker.activities;

import java.util.List;

import vn.caltanex.callblocker.utils.BlockedNumber;

class ContactListTypeToken extends b.a.b.c.a_2<List<BlockedNumber>> {
    final AddNumberActivity activity;

    ContactListTypeToken(AddNumberActivity activity) {
        super();
        this.activity = activity;
    }
}
