/*
 * Click handler for one row of the blocked-history list: it keeps that row's entry and, on click,
 * asks the adapter's fragment to show the item dialog for it.
 */
package vn.caltanex.callblocker.ui;

import android.view.View;

import vn.caltanex.callblocker.utils.BlockedNumber;

class BlockedItemClickListener implements View.OnClickListener {

    final BlockedNumber entry;
    final BlockedHistoryFragment.BlockedHistoryAdapter adapter;


    BlockedItemClickListener(BlockedHistoryFragment.BlockedHistoryAdapter adapter, BlockedNumber entry) {
        this.adapter = adapter;
        this.entry = entry;
    }


    @Override
    public void onClick(View view) {
        adapter.fragment.showItemDialog(entry);
    }
}
