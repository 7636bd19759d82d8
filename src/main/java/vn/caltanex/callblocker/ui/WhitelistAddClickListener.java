package vn.caltanex.callblocker.ui;

import android.view.View;

class WhitelistAddClickListener implements View.OnClickListener {
    final BlockedHistoryFragment fragment;

    WhitelistAddClickListener(BlockedHistoryFragment blockedHistoryFragment) {
        this.fragment = blockedHistoryFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.fragment.showClearConfirmation();
    }
}
