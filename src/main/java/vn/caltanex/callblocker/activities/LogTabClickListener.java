/*
 * History tab handler: clears every tab's selection, marks the history label selected and replaces
 * the frame container's content with a new BlockedHistoryFragment.
 */
package vn.caltanex.callblocker.activities;

import android.view.View;

import vn.caltanex.callblocker.R;
import vn.caltanex.callblocker.ui.BlockedHistoryFragment;

class LogTabClickListener implements View.OnClickListener {
    final MainActivity activity;

    LogTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Reset comes first so only this tab ends up selected.
        this.activity.resetTabs();
        this.activity.historyText.setSelected(true);
        this.activity.getSupportFragmentManager().beginTransaction().replace(R.id.frame, new BlockedHistoryFragment()).commit();
    }
}
