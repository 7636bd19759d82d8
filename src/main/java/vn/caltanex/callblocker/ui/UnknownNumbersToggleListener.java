/*
 * Flips the unknown-numbers preference on each click and refreshes the settings icon. The flag is
 * read, stored inverted, then read again, and that final value picks the checked image for true
 * and the unchecked image for false.
 */
package vn.caltanex.callblocker.ui;

import android.view.View;

import vn.caltanex.callblocker.R;
import vn.caltanex.callblocker.utils.Prefs;

class UnknownNumbersToggleListener implements View.OnClickListener {

	final SettingsFragment settingsFragment;

	UnknownNumbersToggleListener(SettingsFragment settingsFragment) {
		this.settingsFragment = settingsFragment;
	}


	@Override
	public void onClick(View view) {
		boolean value = Prefs.getUnknownNumbersPref(settingsFragment.getActivity(), "vn.caltanex.callblocker.UNKNOWN_NUMBERS");
		Prefs.setUnknownNumbersPref(settingsFragment.getActivity(), "vn.caltanex.callblocker.UNKNOWN_NUMBERS", !value);
		if (Prefs.getUnknownNumbersPref(settingsFragment.getActivity(), "vn.caltanex.callblocker.UNKNOWN_NUMBERS")) {
			settingsFragment.unknownSwitchIcon.setImageResource(R.drawable.checked);
		} else {
			settingsFragment.unknownSwitchIcon.setImageResource(R.drawable.check);
		}
	}
}
