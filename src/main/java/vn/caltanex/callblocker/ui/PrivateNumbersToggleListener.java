/*
 * Flips the private-numbers preference on each click and updates the settings icon. The stored
 * flag is read, inverted, written and read again; the icon shows the checked image when the value
 * read back is true, and the unchecked one otherwise.
 */
package vn.caltanex.callblocker.ui;

import android.view.View;

import vn.caltanex.callblocker.R;
import vn.caltanex.callblocker.utils.Prefs;

class PrivateNumbersToggleListener implements View.OnClickListener {

	final SettingsFragment settingsFragment;

	PrivateNumbersToggleListener(SettingsFragment settingsFragment) {
		this.settingsFragment = settingsFragment;
	}


	@Override
	public void onClick(View view) {
		boolean value = Prefs.getPrivateNumbersPref(settingsFragment.getActivity(), "vn.caltanex.callblocker.PRIVATE_NUMBERS");
		Prefs.setPrivateNumbersPref(settingsFragment.getActivity(), "vn.caltanex.callblocker.PRIVATE_NUMBERS", !value);
		if (Prefs.getPrivateNumbersPref(settingsFragment.getActivity(), "vn.caltanex.callblocker.PRIVATE_NUMBERS")) {
			settingsFragment.privateSwitchIcon.setImageResource(R.drawable.checked);
		} else {
			settingsFragment.privateSwitchIcon.setImageResource(R.drawable.check);
		}
	}
}
