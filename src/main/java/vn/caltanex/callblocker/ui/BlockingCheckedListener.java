/*
 * Listener for the blocking switch: it writes the switch's new state to the blocking preference
 * under its fixed key, then shows a toast saying blocking is now on or off.
 */
package vn.caltanex.callblocker.ui;

import android.widget.CompoundButton;
import android.widget.Toast;

import vn.caltanex.callblocker.R;
import vn.caltanex.callblocker.utils.Prefs;

class BlockingCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final SettingsFragment settingsFragment;

	BlockingCheckedListener(SettingsFragment settingsFragment) {
		this.settingsFragment = settingsFragment;
	}


	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// The key string must match the one the other blocking handlers read and write.
		Prefs.setBlockingPref(settingsFragment.getActivity(), "vn.caltanex.callblocker.BLOCKING", isChecked);
		if (isChecked) {

			Toast.makeText(settingsFragment.getActivity(),
					settingsFragment.getString(R.string.text_info_enabled_blocking),
					Toast.LENGTH_SHORT).show();

		} else {

			Toast.makeText(settingsFragment.getActivity(),
					settingsFragment.getString(R.string.text_info_disabled_blocking),
					Toast.LENGTH_SHORT).show();
		}
	}
}
