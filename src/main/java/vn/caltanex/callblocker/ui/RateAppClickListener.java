/*
 * Sends a click to Prefs.openAppStore with the fragment's activity, a Google Play market-link
 * prefix and a Play web page prefix.
 */
package vn.caltanex.callblocker.ui;

import android.view.View;

import vn.caltanex.callblocker.utils.Prefs;

class RateAppClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    RateAppClickListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // getActivity returns null once the fragment is detached from its activity.
        Prefs.openAppStore(this.fragment.getActivity(), "market://details?id=", "http://play.google.com/store/apps/details?id=");
    }
}
