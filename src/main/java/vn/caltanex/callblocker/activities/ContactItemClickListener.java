/*
 * Toggles the checked flag of the contact at a fixed adapter position and redraws that row through
 * the adapter's bindView.
 */
package vn.caltanex.callblocker.activities;

import android.view.View;

import vn.caltanex.callblocker.utils.BlockedNumber;

class ContactItemClickListener implements View.OnClickListener {
    final ContactsActivity.ContactsAdapter adapter;
    /**
     * Captured when the row is bound; getItem reads whatever item sits at this position when the
     * click arrives.
     */
    final int position;
    final ContactsActivity.ContactsAdapter.ContactViewHolder holder;

    ContactItemClickListener(ContactsActivity.ContactsAdapter adapter, int position, ContactsActivity.ContactsAdapter.ContactViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        BlockedNumber contact = this.adapter.getItem(this.position);
        // The flag is stored on the BlockedNumber itself, so the selection travels with the
        // contact object, not the row view.
        contact.setChecked(!contact.isChecked());
        this.adapter.bindView(this.holder, contact, true);
    }
}
