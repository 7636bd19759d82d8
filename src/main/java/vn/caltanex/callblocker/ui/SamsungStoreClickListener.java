/*
 * Click listener for the settings fragment that opens a store page through Prefs.openProVersion,
 * using the fragment's activity as context.
 */
package vn.caltanex.callblocker.ui;

import android.view.View;

import vn.caltanex.callblocker.utils.Prefs;

class SamsungStoreClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    SamsungStoreClickListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Passes the same two prefixes as the history screen's listener, but calls openProVersion
        // instead of openAppStore.
        Prefs.openProVersion(this.fragment.getActivity(), "samsungapps://ProductDetail/", "http://apps.samsung.com/appquery/appDetail.as?appId=");
    }
}
