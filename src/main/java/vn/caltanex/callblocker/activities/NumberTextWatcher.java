/*
 * Toggles the save button as the number field changes. Blank text, including whitespace only such
 * as "  ", plays the pop_down animation and hides the button; anything else shows it.
 */
package vn.caltanex.callblocker.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.Locale;

import vn.caltanex.callblocker.R;

class NumberTextWatcher implements TextWatcher {
    final AddNumberActivity activity;

    NumberTextWatcher(AddNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // the save button is only shown while a number is entered
        if (this.activity.numberEdit.getText().toString().trim().toLowerCase(Locale.getDefault()).length() == 0) {
            // Cancels any animation still running so pop_down starts from a clean state.
            this.activity.saveButton.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(this.activity, R.anim.pop_down);
            this.activity.saveButton.startAnimation(animation);
            this.activity.saveButton.hide();
            return;
        }
        // Stops a pending pop_down animation so it cannot play over the button being shown.
        this.activity.saveButton.clearAnimation();
        this.activity.saveButton.show();
    }
}
