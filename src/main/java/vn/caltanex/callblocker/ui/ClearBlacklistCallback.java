package vn.caltanex.callblocker.ui;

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
        ArrayList<BlockedNumber> tempList = new ArrayList<>();
        Prefs.setContacts(this.fragment.getActivity(), this.fragment.gson.toJson(tempList));
        this.fragment.listView.setVisibility(8);
        this.fragment.emptyText.setVisibility(0);
    }

    @Override // vn.caltanex.callblocker.callbacks.ActionCallback
    public void onCancel() {
    }
}
