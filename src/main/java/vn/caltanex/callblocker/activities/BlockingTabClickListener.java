/*
 * Settings tab handler: clears every tab's selection, marks the settings label selected and
 * replaces the frame container's content with a new SettingsFragment.
 */
package vn.caltanex.callblocker.activities;

import android.view.View;

import vn.caltanex.callblocker.R;
import vn.caltanex.callblocker.ui.SettingsFragment;

class BlockingTabClickListener implements View.OnClickListener {
    final MainActivity activity;

    BlockingTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Reset comes first so only this tab ends up selected.
        this.activity.resetTabs();
        this.activity.settingsText.setSelected(true);
        this.activity.getSupportFragmentManager().beginTransaction().replace(R.id.frame, new SettingsFragment()).commit();
    }
}
