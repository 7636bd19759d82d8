/*
 * Blacklist tab handler: clears every tab's selection, marks the blacklist label selected and
 * replaces the frame container's content with a new BlacklistFragment.
 */
package vn.caltanex.callblocker.activities;

import android.view.View;

import vn.caltanex.callblocker.R;
import vn.caltanex.callblocker.ui.BlacklistFragment;

class BlacklistTabClickListener implements View.OnClickListener {
    final MainActivity activity;

    BlacklistTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Reset comes first so only this tab ends up selected.
        this.activity.resetTabs();
        this.activity.blacklistText.setSelected(true);
        this.activity.getSupportFragmentManager().beginTransaction().replace(R.id.frame, new BlacklistFragment()).commit();
    }
}
