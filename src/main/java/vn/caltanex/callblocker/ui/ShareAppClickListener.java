/*
 * On a tap, passes the current activity and a fixed store-page URL prefix to Prefs.shareApp.
 */
package vn.caltanex.callblocker.ui;

import android.view.View;

import vn.caltanex.callblocker.utils.Prefs;

class ShareAppClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    ShareAppClickListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Prefs.shareApp(this.fragment.getActivity(), "http://play.google.com/store/apps/details?id=");
    }
}
