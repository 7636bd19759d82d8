/*
 * Click listener that forwards a dialog button press to the given ActionCallback.
 */
package vn.caltanex.callblocker.utils;

import android.content.DialogInterface;

import vn.caltanex.callblocker.callbacks.ActionCallback;

final class OkClickListener implements DialogInterface.OnClickListener {

    final ActionCallback callback;

    OkClickListener(ActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so any button using this listener confirms.
        callback.onConfirm();
    }
}
