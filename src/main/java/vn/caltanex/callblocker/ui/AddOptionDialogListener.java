/*
 * Handles a tap in the add dialog that BlacklistFragment.showAddDialog builds. It compares the
 * tapped label, ignoring case, with the two option strings and opens either manual number entry or
 * the contact picker.
 */
package vn.caltanex.callblocker.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import vn.caltanex.callblocker.R;
import vn.caltanex.callblocker.activities.AddNumberActivity;
import vn.caltanex.callblocker.activities.ContactsActivity;

class AddOptionDialogListener implements DialogInterface.OnClickListener {
    final BlacklistFragment fragment;
    final String[] options;

    AddOptionDialogListener(BlacklistFragment blacklistFragment, String[] options) {
        this.fragment = blacklistFragment;
        this.options = options;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        // which indexes the array the dialog was built from, so options must be the same array
        // that was passed to setItems.
        String option = this.options[which];
        if (option.equalsIgnoreCase(this.fragment.getString(R.string.text_enter_number))) {
            Intent intent = new Intent(this.fragment.getActivity(), AddNumberActivity.class);
            intent.putExtra("value", 0);
            this.fragment.startActivity(intent);
        } else if (option.equalsIgnoreCase(this.fragment.getString(R.string.text_from_contact))) {
            // The spinner stays visible until the fragment, registered here as ContactsActivity's
            // callback, gets hideProgress.
            this.fragment.progressBar.setVisibility(View.VISIBLE);
            ContactsActivity.setCallback(this.fragment);
            Intent intent2 = new Intent(this.fragment.getActivity(), ContactsActivity.class);
            this.fragment.startActivity(intent2);
            this.fragment.getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
