/*
 * Toggles call blocking on a click: it reads the stored blocking flag, stores its inverse, then
 * reads it back to set the settings switch and show the matching toast. The switch and toast
 * follow the value read back, so they reflect what was actually stored.
 */
package vn.caltanex.callblocker.ui;

import android.view.View;
import android.widget.Toast;

import vn.caltanex.callblocker.R;
import vn.caltanex.callblocker.utils.Prefs;

class BlockingToggleListener implements View.OnClickListener {

	final SettingsFragment settingsFragment;

	BlockingToggleListener(SettingsFragment settingsFragment) {
		this.settingsFragment = settingsFragment;
	}


	@Override
	public void onClick(View view) {
		// Uses the same key as the switch listener, so both handlers act on one flag.
		boolean value = Prefs.getBlockingPref(settingsFragment.getActivity(), "vn.caltanex.callblocker.BLOCKING");
		Prefs.setBlockingPref(settingsFragment.getActivity(), "vn.caltanex.callblocker.BLOCKING", !value);
		if (Prefs.getBlockingPref(settingsFragment.getActivity(), "vn.caltanex.callblocker.BLOCKING")) {
			settingsFragment.blockingSwitch.setChecked(true);
			Toast.makeText(settingsFragment.getActivity(),
					settingsFragment.getString(R.string.text_info_enabled_blocking),
					Toast.LENGTH_SHORT).show();

		} else {

			settingsFragment.blockingSwitch.setChecked(false);
			Toast.makeText(settingsFragment.getActivity(),
					settingsFragment.getString(R.string.text_info_disabled_blocking),
					Toast.LENGTH_SHORT).show();
		}
	}
}
