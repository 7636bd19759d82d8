/*
 * Opens the whitelist screen: a click starts WhiteListActivity with an explicit intent built from
 * the settings fragment's activity, carrying no extras.
 */
package vn.caltanex.callblocker.ui;

import android.content.Intent;
import android.view.View;

import vn.caltanex.callblocker.activities.WhiteListActivity;

class WhiteListOpenListener implements View.OnClickListener {

	final SettingsFragment settingsFragment;

	WhiteListOpenListener(SettingsFragment settingsFragment) {
		this.settingsFragment = settingsFragment;
	}


	@Override
	public void onClick(View view) {
		Intent intent = new Intent(settingsFragment.getActivity(), WhiteListActivity.class);
		settingsFragment.startActivity(intent);
	}
}
