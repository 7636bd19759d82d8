/*
 * Click listener for the blocked-history fragment that opens a store page through
 * Prefs.openAppStore, using the fragment's activity as context.
 */
package vn.caltanex.callblocker.ui;

import android.view.View;

import vn.caltanex.callblocker.utils.Prefs;

class SamsungAppsListener implements View.OnClickListener {
    final BlockedHistoryFragment fragment;

    SamsungAppsListener(BlockedHistoryFragment blockedHistoryFragment) {
        this.fragment = blockedHistoryFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The first prefix uses the store app's URI scheme and the second is a web address; Prefs
        // decides how to complete and use them.
        Prefs.openAppStore(this.fragment.getActivity(), "samsungapps://ProductDetail/", "http://apps.samsung.com/appquery/appDetail.as?appId=");
    }
}
