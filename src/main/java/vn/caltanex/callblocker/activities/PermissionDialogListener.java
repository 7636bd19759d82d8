package vn.caltanex.callblocker.activities;

import vn.caltanex.callblocker.callbacks.ActionCallback;

// The app cannot block calls without its permissions: OK closes it.
class PermissionDialogListener implements ActionCallback {
    final MainActivity activity;

    PermissionDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        this.activity.finish();
    }

    @Override
    public void onCancel() {
    }
}
