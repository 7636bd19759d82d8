package vn.caltanex.callblocker.activities;

import android.view.View;

import vn.caltanex.callblocker.R;

// Switches the "begins with" mark: block type 1 blocks every number that begins with the one typed.
class BeginImageClickListener implements View.OnClickListener {
    final AddNumberActivity activity;

    BeginImageClickListener(AddNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.blockType = this.activity.blockType == 0 ? 1 : 0;
        this.activity.beginImage.setImageResource(this.activity.blockType == 1 ? R.drawable.checked : R.drawable.check);
    }
}
