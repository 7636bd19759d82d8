/*
 * Forwards a tap on its view to showClearConfirmation of the BlockedHistoryFragment it was built
 * with.
 */
package vn.caltanex.callblocker.ui;

import android.view.View;

class ClearHistoryClickListener implements View.OnClickListener {
    final BlockedHistoryFragment fragment;

    ClearHistoryClickListener(BlockedHistoryFragment blockedHistoryFragment) {
        this.fragment = blockedHistoryFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.fragment.showClearConfirmation();
    }
}
