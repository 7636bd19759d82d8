/*
 * Show listener that tints an AlertDialog's negative button with the gray color resource once the
 * dialog appears.
 */
package vn.caltanex.callblocker.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import vn.caltanex.callblocker.R;

final class NegativeButtonColorizer implements DialogInterface.OnShowListener {

    final AlertDialog dialog;
    final Context context;

    NegativeButtonColorizer(AlertDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // The button is fetched here because an AlertDialog creates its buttons only when shown; a
        // dialog without a negative button would return null.
        Button negative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negative.setTextColor(context.getResources().getColor(R.color.colorGrayDark));
    }
}
