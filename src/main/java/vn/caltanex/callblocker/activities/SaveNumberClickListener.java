/*
 * Saves the number typed in AddNumberActivity into the blocked list that Prefs stores as JSON,
 * then closes that activity.
 */
package vn.caltanex.callblocker.activities;

import android.view.View;

import java.util.ArrayList;

import vn.caltanex.callblocker.utils.BlockedNumber;
import vn.caltanex.callblocker.utils.Prefs;

class SaveNumberClickListener implements View.OnClickListener {
    final AddNumberActivity activity;

    SaveNumberClickListener(AddNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArrayList<BlockedNumber> numbers = new ArrayList();
        // With a stored list, the entry is appended only if no equal entry exists. When the stored
        // string is empty, a fresh list holds just the new entry.
        if (!Prefs.getContacts(this.activity.getApplicationContext()).equals("")) {
            numbers = this.activity.gson.fromJson(Prefs.getContacts(this.activity.getApplicationContext()), this.activity.listType);
            String pendingData = this.activity.numberEdit.getText().toString().trim();
            BlockedNumber pendingNumber = new BlockedNumber();
            // block type 1 is stored with a trailing "?"
            if (this.activity.blockType == 1) {
                // Example: input " 0123 " with block type 1 is trimmed and saved as "0123?" for
                // both name and number.
                pendingData = pendingData + "?";
            }
            pendingNumber.setName(pendingData);
            pendingNumber.setNumber(pendingData);
            // The block type is stored as its string form, for example "1".
            pendingNumber.setMode(String.valueOf(this.activity.blockType));
            if (!numbers.contains(pendingNumber)) {
                numbers.add(pendingNumber);
            }
            Prefs.setContacts(this.activity.getApplicationContext(), this.activity.gson.toJson(numbers));
        } else {
            String data = this.activity.numberEdit.getText().toString().trim();
            BlockedNumber number = new BlockedNumber();
            if (this.activity.blockType == 1) {
                data = data + "?";
            }
            number.setName(data);
            number.setNumber(data);
            number.setMode(String.valueOf(this.activity.blockType));
            numbers.add(number);
            Prefs.setContacts(this.activity.getApplicationContext(), this.activity.gson.toJson(numbers));
        }
        activity.finish();
    }
}
