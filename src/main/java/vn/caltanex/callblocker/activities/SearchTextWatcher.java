/*
 * Refilters the contacts adapter after every edit, passing the search field's full current text.
 */
package vn.caltanex.callblocker.activities;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final ContactsActivity activity;

    SearchTextWatcher(ContactsActivity activity) {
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
        // Only the after-change hook does work, so each edit filters once, on the finished text.
        this.activity.adapter.filter(this.activity.searchEdit.getText().toString());
    }
}
