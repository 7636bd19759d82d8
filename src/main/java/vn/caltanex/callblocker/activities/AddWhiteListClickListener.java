/*
 * Click handler that passes every click to the whitelist screen's openContacts, holding only that
 * activity.
 */
package vn.caltanex.callblocker.activities;

import android.view.View;

class AddWhiteListClickListener implements View.OnClickListener {
    final WhiteListActivity activity;

    AddWhiteListClickListener(WhiteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.openContacts();
    }
}
