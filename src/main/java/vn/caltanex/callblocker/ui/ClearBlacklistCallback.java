/*
 * Confirmation callback for clearing the blacklist. On confirm it saves an empty JSON list and
 * switches the fragment to its empty message; cancel does nothing.
 */
package vn.caltanex.callblocker.ui;

import android.view.View;

import java.util.ArrayList;

import vn.caltanex.callblocker.callbacks.ActionCallback;
import vn.caltanex.callblocker.utils.BlockedNumber;
import vn.caltanex.callblocker.utils.Prefs;

class ClearBlacklistCallback implements ActionCallback {
    final BlacklistFragment fragment;

    ClearBlacklistCallback(BlacklistFragment blacklistFragment) {
        this.fragment = blacklistFragment;
    }

    @Override // vn.caltanex.callblocker.callbacks.ActionCallback
    public void onConfirm() {
        // An empty JSON list is stored, not an empty string; reloadList turns either one into no
        // entries.
        ArrayList<BlockedNumber> tempList = new ArrayList<>();
        Prefs.setContacts(this.fragment.getActivity(), this.fragment.gson.toJson(tempList));
        this.fragment.listView.setVisibility(View.GONE);
        this.fragment.emptyText.setVisibility(View.VISIBLE);
    }

    @Override // vn.caltanex.callblocker.callbacks.ActionCallback
    public void onCancel() {
    }
}
