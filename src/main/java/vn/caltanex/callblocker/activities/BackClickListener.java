/*
 * Gives a view click the same effect as pressing the back key on the activity passed in.
 */
package vn.caltanex.callblocker.activities;

import android.app.Activity;
import android.view.View;

class BackClickListener implements View.OnClickListener {
    final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
