/*
 * Click handler that forwards each click on its view to the settings fragment, asking it to update
 * the all-calls state with true.
 */
package vn.caltanex.callblocker.ui;

import android.view.View;

class AllCallsToggleListener implements View.OnClickListener {
	final SettingsFragment settingsFragment;

	AllCallsToggleListener(SettingsFragment settingsFragment) {
		this.settingsFragment = settingsFragment;
	}

	@Override
	public void onClick(View view) {
		settingsFragment.updateAllCallsState(true);
	}
}
