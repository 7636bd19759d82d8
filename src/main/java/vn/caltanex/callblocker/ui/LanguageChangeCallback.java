/*
 * Confirmation callback for a language change: confirm stores the chosen language and opens the
 * main activity; cancel leaves everything as it is.
 */
package vn.caltanex.callblocker.ui;

import vn.caltanex.callblocker.callbacks.ActionCallback;
import vn.caltanex.callblocker.utils.Language;
import vn.caltanex.callblocker.utils.Prefs;

class LanguageChangeCallback implements ActionCallback {

	final Language language;
	final SettingsFragment fragment;


	LanguageChangeCallback(SettingsFragment fragment, Language language) {
		this.fragment = fragment;
		this.language = language;
	}


	@Override
	public void onConfirm() {
		// The language is stored first, so the value is already saved when the main activity
		// opens.
		Prefs.setLanguage(fragment.getActivity(), language);
		Prefs.openMainActivity(fragment.getActivity());
	}


	@Override
	public void onCancel() {
		// do nothing
	}
}
