/*
 * Click handler that asks the settings fragment to confirm switching the app language to
 * Vietnamese; the change itself happens in the fragment's confirmation flow.
 */
package vn.caltanex.callblocker.ui;

import android.view.View;

import vn.caltanex.callblocker.utils.Language;

class VietnameseClickListener implements View.OnClickListener {

	final SettingsFragment settingsFragment;

	VietnameseClickListener(SettingsFragment settingsFragment) {
		this.settingsFragment = settingsFragment;
	}


	@Override
	public void onClick(View view) {
		settingsFragment.confirmLanguageChange(Language.Vietnamese);
	}
}
