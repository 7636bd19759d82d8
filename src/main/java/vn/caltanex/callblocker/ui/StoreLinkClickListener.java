/*
 * Opens the developer's page in the app store, looking it up by the developer name from resources.
 */
package vn.caltanex.callblocker.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import vn.caltanex.callblocker.R;

class StoreLinkClickListener implements View.OnClickListener {

	final SettingsFragment settingsFragment;

	StoreLinkClickListener(SettingsFragment settingsFragment) {
		this.settingsFragment = settingsFragment;
	}


	@Override
	public void onClick(View view) {
		// The market URI needs a store app to handle it; when none is installed, startActivity
		// throws ActivityNotFoundException and the same developer page is opened as a web page
		// instead.
		try {
			settingsFragment.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://search?id="
							+ settingsFragment.getString(R.string.text_developer_name))));
		} catch (ActivityNotFoundException exception) {
			settingsFragment.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/developer?id="
							+ settingsFragment.getString(R.string.text_developer_name))));
		}
	}
}
