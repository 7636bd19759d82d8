package vn.caltanex.callblocker.ui;

import vn.caltanex.callblocker.callback.ActionCallback;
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
		Prefs.setLanguage(fragment.f(), language);
		Prefs.restartApp(fragment.f());
	}


	@Override
	public void onCancel() {
		// do nothing
	}
}
