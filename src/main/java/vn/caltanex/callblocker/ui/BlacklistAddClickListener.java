/*
 * Click listener that ignores the clicked view and asks the owning blacklist fragment to show its
 * add dialog.
 */
package vn.caltanex.callblocker.ui;

import android.view.View;

class BlacklistAddClickListener implements View.OnClickListener {
    final BlacklistFragment fragment;

    BlacklistAddClickListener(BlacklistFragment blacklistFragment) {
        this.fragment = blacklistFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.fragment.showAddDialog();
    }
}
