package vn.caltanex.callblocker.ui;

import android.view.View;

class ShowActionListener implements View.OnClickListener {
	final SettingsFragment settingsFragment;

	ShowActionListener(SettingsFragment settingsFragment) {
		this.settingsFragment = settingsFragment;
	}

	@Override
	public void onClick(View view) {
		settingsFragment.updateAllCallsState(true);
	}
}
