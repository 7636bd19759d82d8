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
        Prefs.saveBlockedHistory(this.fragment.f(), this.fragment.gson.a(this.fragment.blockedItems));
        this.fragment.blockedItems = new ArrayList<>();
        if (!Prefs.getBlockedHistory(this.fragment.f()).equals("")) {
            this.fragment.blockedItems = (ArrayList) this.fragment.gson.a(Prefs.getBlockedHistory(this.fragment.f()), this.fragment.listType);
        }
        this.fragment.updateView();
    }

    @Override // vn.caltanex.callblocker.callbacks.ActionCallback
    public void onCancel() {
    }
}
