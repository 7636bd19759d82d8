/*
 * Click listener tied to one blacklist entry: a tap reaches the fragment through the adapter and
 * opens the delete dialog for that entry.
 */
package vn.caltanex.callblocker.ui;

import android.view.View;

import vn.caltanex.callblocker.utils.BlockedNumber;

class ContactClickListener implements View.OnClickListener {
    final BlacklistFragment.ContactAdapter adapter;
    /**
     * Set once at construction, so each listener instance always targets the same entry.
     */
    final BlockedNumber contact;

    ContactClickListener(BlacklistFragment.ContactAdapter contactAdapter, BlockedNumber blockedNumber) {
        this.adapter = contactAdapter;
        this.contact = blockedNumber;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.adapter.fragment.showDeleteDialog(this.contact);
    }
}
