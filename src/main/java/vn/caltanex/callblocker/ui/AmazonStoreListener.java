/*
 * Sends a click to Prefs.openAppStore with the fragment's activity, an Amazon Appstore app-link
 * prefix and an Amazon web page prefix.
 */
package vn.caltanex.callblocker.ui;

import android.view.View;

import vn.caltanex.callblocker.utils.Prefs;

class AmazonStoreListener implements View.OnClickListener {
    final BlockedHistoryFragment fragment;

    AmazonStoreListener(BlockedHistoryFragment blockedHistoryFragment) {
        this.fragment = blockedHistoryFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // getActivity returns null once the fragment is detached from its activity.
        Prefs.openAppStore(this.fragment.getActivity(), "amzn://apps/android?p=", "http://www.amazon.com/gp/mas/dl/android?p=");
    }
}
