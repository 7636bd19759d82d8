/*
 * Captures the generic type List<BlockedNumber> so Gson can build that list from JSON; the
 * activity reference is only stored.
 */
package vn.caltanex.callblocker.activities;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import vn.caltanex.callblocker.utils.BlockedNumber;

class ContactListTypeToken extends TypeToken<List<BlockedNumber>> {
    final Activity activity;

    ContactListTypeToken(Activity activity) {
        super();
        this.activity = activity;
    }
}
