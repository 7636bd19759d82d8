/*
 * Click handler that asks the settings fragment to confirm switching the app language to English;
 * the change itself happens in the fragment's confirmation flow.
 */
package vn.caltanex.callblocker.ui;

import android.view.View;

import vn.caltanex.callblocker.utils.Language;

class EnglishClickListener implements View.OnClickListener {

	final SettingsFragment settingsFragment;

	EnglishClickListener(SettingsFragment settingsFragment) {
		this.settingsFragment = settingsFragment;
	}


	@Override
	public void onClick(View view) {
		settingsFragment.confirmLanguageChange(Language.English);
	}
}
