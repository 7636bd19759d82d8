/*
 * Holds one blocked-number entry: name, number, date, note, photo URI, a checked flag and a mode
 * string that starts as "all". Equality rests on the phone number alone, so entries that differ
 * only in name or note count as equal.
 */
package vn.caltanex.callblocker.utils;

import android.telephony.PhoneNumberUtils;

public class BlockedNumber {

    public String name;
    public String number;
    public String date;
    public boolean checked = false;

    public String mode = "all";
    public String photoUri;

    public String getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public boolean isChecked() {
        return checked;
    }

    public String note;
    public String getNote() {
        return note;
    }
    public void setNote(String note) {
        this.note = note;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    @Override
    public boolean equals(Object obj) {
        // The exact class check means an instance of a subclass never equals a BlockedNumber, and
        // null gives false.
        if(obj != null && obj.getClass() == BlockedNumber.class) {
            BlockedNumber contact = (BlockedNumber) obj;
            // PhoneNumberUtils.compare matches numbers loosely, so separators such as spaces or
            // dashes need not agree.
            return PhoneNumberUtils.compare(this.number, contact.getNumber());
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        // Only name, number and checked appear; date, mode, note and photo URI are left out.
        return "Contact{" +
                "name='" + name + '\'' +
                ", number='" + number + '\'' +
                ", isChecked=" + checked +
                '}';
    }
}
