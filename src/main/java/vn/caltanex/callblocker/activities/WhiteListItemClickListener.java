/*
 * Tapping a whitelist row opens the delete dialog for that row's number, reached through the
 * adapter's activity reference.
 */
package vn.caltanex.callblocker.activities;

import android.view.View;

import vn.caltanex.callblocker.utils.BlockedNumber;

class WhiteListItemClickListener implements View.OnClickListener {
    final WhiteListActivity.WhiteListAdapter adapter;
    /**
     * Captured per row when bound.
     */
    final BlockedNumber number;

    WhiteListItemClickListener(WhiteListActivity.WhiteListAdapter adapter, BlockedNumber number) {
        this.adapter = adapter;
        this.number = number;
    }

    @Override
    public void onClick(View view) {
        this.adapter.activity.showDeleteDialog(this.number);
    }
}
