/*
 * Confirmation callback that empties the stored blocked-call log, reads it back into the fragment
 * and redraws through updateView; cancel does nothing.
 */
package vn.caltanex.callblocker.ui;

import java.util.ArrayList;

import vn.caltanex.callblocker.callbacks.ActionCallback;
import vn.caltanex.callblocker.utils.Prefs;

class ClearBlockedHistoryCallback implements ActionCallback {
    final BlockedHistoryFragment fragment;

    ClearBlockedHistoryCallback(BlockedHistoryFragment blockedHistoryFragment) {
        this.fragment = blockedHistoryFragment;
    }

    @Override // vn.caltanex.callblocker.callbacks.ActionCallback
    public void onConfirm() {
        this.fragment.blockedItems = new ArrayList<>();
        Prefs.setLog(this.fragment.getActivity(), this.fragment.gson.toJson(this.fragment.blockedItems));
        this.fragment.blockedItems = new ArrayList<>();
        // Reading back after the write keeps blockedItems equal to what preferences now hold; an
        // empty stored string leaves the empty list set above.
        if (!Prefs.getLog(this.fragment.getActivity()).equals("")) {
            this.fragment.blockedItems = this.fragment.gson.fromJson(Prefs.getLog(this.fragment.getActivity()), this.fragment.listType);
        }
        this.fragment.updateView();
    }

    @Override // vn.caltanex.callblocker.callbacks.ActionCallback
    public void onCancel() {
    }
}
