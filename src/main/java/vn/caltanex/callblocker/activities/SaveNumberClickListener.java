package vn.caltanex.callblocker.activities;

import android.view.View;

import java.util.ArrayList;

import vn.caltanex.callblocker.utils.BlockedNumber;
import vn.caltanex.callblocker.utils.Prefs;

class SaveNumberClickListener implements View.OnClickListener {
    final AddNumberActivity activity;

    SaveNumberClickListener(AddNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArrayList<BlockedNumber> numbers = new ArrayList();
        new ArrayList<>();
        if (!Prefs.getBlackList(this.activity.getApplicationContext()).equals("")) {
            numbers = (ArrayList) this.activity.gson.a(Prefs.getBlackList(this.activity.getApplicationContext()), this.activity.listType);
            String pendingData = this.activity.numberEdit.getText().toString().trim();
            BlockedNumber pendingNumber = new BlockedNumber();
            // block type 1 is stored with a trailing "?"
            if (this.activity.blockType == 1) {
                pendingData = pendingData + "?";
            }
            pendingNumber.setName(pendingData);
            pendingNumber.setNumber(pendingData);
            pendingNumber.setType(String.valueOf(this.activity.blockType));
            if (!numbers.contains(pendingNumber)) {
                numbers.add(pendingNumber);
            }
            Prefs.saveBlackList(this.activity.getApplicationContext(), this.activity.gson.a(numbers));
        } else {
            String data = this.activity.numberEdit.getText().toString();
            BlockedNumber number = new BlockedNumber();
            if (this.activity.blockType == 1) {
                data = data + "?";
            }
            number.setName(data);
            number.setNumber(data);
            number.setType(String.valueOf(this.activity.blockType));
            numbers.add(number);
            Prefs.saveBlackList(this.activity.getApplicationContext(), this.activity.gson.a(numbers));
        }
        activity.finish();
    }
}
