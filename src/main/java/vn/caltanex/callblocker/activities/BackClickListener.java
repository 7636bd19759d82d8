package vn.caltanex.callblocker.activities;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final AddNumberActivity activity;

    BackClickListener(AddNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
