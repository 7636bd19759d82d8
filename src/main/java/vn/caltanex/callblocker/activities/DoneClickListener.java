/*
 * Merges the contacts picked on the screen into a stored JSON list, then closes the screen. It
 * reads the current list from Prefs, decodes it with the activity's Gson and list type, appends
 * each selected contact not already present, and writes the list back to the same preference it
 * came from.
 */
package vn.caltanex.callblocker.activities;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import vn.caltanex.callblocker.utils.BlockedNumber;
import vn.caltanex.callblocker.utils.Prefs;

// Adds the selected contacts to the blacklist, or to the whitelist when opened for it.
class DoneClickListener implements View.OnClickListener {
    final ContactsActivity activity;

    DoneClickListener(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Context context = this.activity.getApplicationContext();
        // Only the exact extra "whitelist" targets the whitelist; null or any other value targets
        // the blacklist.
        boolean whitelist = "whitelist".equals(this.activity.dataExtra);
        String json = whitelist ? Prefs.getWhitelist(context) : Prefs.getContacts(context);
        ArrayList<BlockedNumber> numbers = new ArrayList<>();
        // An empty stored string means no list yet, so the fresh empty list is used without
        // decoding.
        if (!json.equals("")) {
            numbers = this.activity.gson.fromJson(json, this.activity.listType);
        }
        for (BlockedNumber contact : this.activity.selectedContacts) {
            // Cleared before the contains test and the save, so stored entries never keep the
            // picker's selection flag; duplicates are judged by BlockedNumber's equals.
            contact.setChecked(false);
            if (!numbers.contains(contact)) {
                numbers.add(contact);
            }
        }
        if (whitelist) {
            Prefs.setWhitelist(context, this.activity.gson.toJson(numbers));
        } else {
            Prefs.setContacts(context, this.activity.gson.toJson(numbers));
        }
        this.activity.finish();
    }
}
