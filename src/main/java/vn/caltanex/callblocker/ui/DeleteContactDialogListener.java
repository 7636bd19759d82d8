/*
 * Handles the delete dialog from BlacklistFragment.showDeleteDialog. When the tapped label matches
 * the delete text and the contact is still in the fragment's list, it removes the contact, saves
 * the list as JSON and reloads the list.
 */
package vn.caltanex.callblocker.ui;

import android.content.DialogInterface;

import vn.caltanex.callblocker.R;
import vn.caltanex.callblocker.utils.BlockedNumber;
import vn.caltanex.callblocker.utils.Prefs;

class DeleteContactDialogListener implements DialogInterface.OnClickListener {
    final BlockedNumber contact;
    final BlacklistFragment fragment;
    final String[] options;

    DeleteContactDialogListener(BlacklistFragment blacklistFragment, String[] options, BlockedNumber blockedNumber) {
        this.fragment = blacklistFragment;
        this.options = options;
        this.contact = blockedNumber;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        String item = this.options[which];
        // Both contains and remove use BlockedNumber.equals; when no entry matches, nothing is
        // written and no reload happens.
        if (item.equalsIgnoreCase(this.fragment.getString(R.string.text_delete)) && this.fragment.contacts.contains(this.contact)) {
            this.fragment.contacts.remove(this.contact);
            Prefs.setContacts(this.fragment.getActivity(), this.fragment.gson.toJson(this.fragment.contacts));
            this.fragment.reloadList();
        }
    }
}
