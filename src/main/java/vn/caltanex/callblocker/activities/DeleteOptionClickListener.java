/*
 * Handles a choice in the whitelist delete dialog. When the chosen label is the delete text and
 * the number is still in the whitelist, it removes it, saves the list as JSON and reloads the
 * screen.
 */
package vn.caltanex.callblocker.activities;

import android.content.DialogInterface;

import vn.caltanex.callblocker.R;
import vn.caltanex.callblocker.utils.BlockedNumber;
import vn.caltanex.callblocker.utils.Prefs;

class DeleteOptionClickListener implements DialogInterface.OnClickListener {
    final WhiteListActivity activity;
    final String[] options;
    final BlockedNumber number;

    DeleteOptionClickListener(WhiteListActivity activity, String[] options, BlockedNumber number) {
        this.activity = activity;
        this.options = options;
        this.number = number;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Options are matched by label, ignoring case, not by index, so the order of the options
        // array does not matter; the contains check makes a second delete a no-op.
        if (this.options[which].equalsIgnoreCase(this.activity.getString(R.string.text_delete)) && this.activity.whiteList.contains(this.number)) {
            this.activity.whiteList.remove(this.number);
            // The whole list is saved as one JSON string.
            Prefs.setWhitelist(this.activity, this.activity.gson.toJson(this.activity.whiteList));
            this.activity.loadWhiteList();
        }
    }
}
