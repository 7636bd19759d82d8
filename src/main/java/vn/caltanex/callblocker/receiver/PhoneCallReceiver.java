/*
 * Decides, on each ringing-phone broadcast, whether to end the incoming call, and logs each call
 * it ends. onReceive reads on/off flags and the JSON whitelist and block list from Prefs, then
 * checks in this order: whitelist, block-all, unknown callers, private or non-numeric numbers,
 * exact block-list match, "?" prefix entries, and the national form of the number. rejectCall ends
 * the call through ITelephony, puts a dated entry at the front of the JSON call log in Prefs and
 * notifies the optional CallEndListener. Any exception quietly stops processing.
 */
package vn.caltanex.callblocker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import vn.caltanex.callblocker.utils.BlockedNumber;
import vn.caltanex.callblocker.utils.Prefs;

public class PhoneCallReceiver extends BroadcastReceiver {

    /**
     * Keys into Prefs' boolean store; BLOCKING is the master switch and reads as true until it is
     * stored as false.
     */
    private static final String BLOCKING = "vn.caltanex.callblocker.BLOCKING";
    private static final String ALL_CALLS = "vn.caltanex.callblocker.ALL_CALLS";
    private static final String UNKNOWN_NUMBERS = "vn.caltanex.callblocker.UNKNOWN_NUMBERS";
    private static final String PRIVATE_NUMBERS = "vn.caltanex.callblocker.PRIVATE_NUMBERS";

    private ITelephony telephony;
    private CallEndListener callEndListener;

    /**
     * Called after a call has been ended and its log entry saved.
     */
    public interface CallEndListener {
        void onCallEnded();
    }

    public void setCallEndListener(CallEndListener listener) {
        this.callEndListener = listener;
    }

    /**
     * Filled from JSON in Prefs; when the stored string is empty, whatever the list already held
     * stays in place.
     */
    ArrayList<BlockedNumber> contacts =  new ArrayList<>();
    ArrayList<BlockedNumber> whitelist =  new ArrayList<>();
    ArrayList<BlockedNumber> callLog =  new ArrayList<>();
    Gson gson = new Gson();
    Type listType = new ContactListTypeToken().getType();

    /**
     * Written only when a "+" number parses; the values stay set across later broadcasts.
     */
    long normalizedNumber = 0;
    String countryCode = "";
    int callCount = 0;


    @Override
    public void onReceive(Context context, Intent intent) {
        // The outer catch swallows every failure, such as missing extras, so a broadcast that
        // cannot be read leaves the call ringing.
        try {
            if (!Prefs.getBlockingPref(context, BLOCKING)) {
                return;
            }

            String state = intent.getExtras().getString("state");
            String number = intent.getExtras().getString("incoming_number");

            // Only the ringing state is acted on; every other state returns here.
            if (!state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                return;
            }

            // The match uses List.contains, so it depends on BlockedNumber.equals for an entry
            // holding just this number; a whitelisted caller skips every blocking rule below.
            if(!Prefs.getWhitelist(context).equals("")) {
                whitelist = gson.fromJson(Prefs.getWhitelist(context), listType);
                if (whitelist != null && whitelist.size() != 0) {
                    BlockedNumber neededContact = new BlockedNumber();
                    neededContact.setNumber(number);
                    if (whitelist.contains(neededContact)) return;
                }
            }

            if (Prefs.getBooleanPref(context, ALL_CALLS)) {
                rejectCall(context, number);
                return;
            }

            // With unknown-number blocking on, a number with no contact name is ended; a null or
            // empty number returns here unless private-number blocking is on, and then falls
            // through to the check below.
            if ( Prefs.getUnknownNumbersPref(context, UNKNOWN_NUMBERS) ) {
                if ( number != null && !("").equals(number) ) {
                    String name = lookupContactName(number, context);
                    if ( name == null || ("").equals(name) ) {
                        rejectCall(context, number);
                        return;
                    }
                } else if (!Prefs.getPrivateNumbersPref(context, PRIVATE_NUMBERS)) {
                    return;
                }
            }

            // num starts at 0 for a missing number and 1 otherwise, and parseInt replaces it when
            // the whole string is an int: "-1" gives -1, "abc" or a number too large for int stays
            // 1, "" stays 0. Only num <= 0 is treated as private.
            int num = (number == null || number.isEmpty()) ? 0 : 1;
            try {
                num = Integer.parseInt(number);
            } catch (Exception ignored) {}

            if ( num <= 0 && Prefs.getPrivateNumbersPref(context, PRIVATE_NUMBERS) ) {
                rejectCall(context, number);
                return;
            }

            if(!Prefs.getContacts(context).equals("")) {
                contacts = gson.fromJson(Prefs.getContacts(context), listType);
            }

            if (contacts == null || contacts.size() == 0) return;

            BlockedNumber neededContact = new BlockedNumber();
            neededContact.setNumber(number);
            // An exact match of the raw number against the block list is tried first.
            if (contacts.contains(neededContact)) {
                rejectCall(context, number);
                return;
            }

            // entries saved with the "begins with" mark end in "?"
            for (BlockedNumber entry : contacts) {
                // For entry "0912?" the mark is 4 and the prefix "0912", so "0912345678" is ended;
                // entries with no "?" give -1 and are skipped.
                int mark = entry.getNumber().indexOf('?');
                if (mark >= 0 && number.startsWith(entry.getNumber().substring(0, mark))) {
                    rejectCall(context, number);
                    return;
                }
            }

            // Retry the match with the national part of the number
            String nationalFormatNumber = number;
            // "+84912345678" parses without a default region to country code 84 and national
            // number 912345678; a parse failure keeps the raw number. Other numbers only lose
            // non-digits, so "091-234" becomes "091234".
            if ( number.startsWith("+") ) {
                try {
                    Phonenumber.PhoneNumber parsedNumber = PhoneNumberUtil.getInstance().parse(number.trim(), "");
                    countryCode = String.valueOf(parsedNumber.getCountryCode());
                    normalizedNumber = parsedNumber.getNationalNumber();
                    nationalFormatNumber = String.valueOf(normalizedNumber);
                } catch (Exception ignored) {}

            } else {
                nationalFormatNumber = number.replaceAll("[^0-9]", "");
            }
            neededContact.setNumber(nationalFormatNumber);
            if (contacts.contains(neededContact)) {
                // The log entry here records the national form, not the raw number.
                rejectCall(context, nationalFormatNumber);
                return;
            }
        } catch (Exception ignored) {}
    }

    /**
     * Returns the display name of the first contact matching the number through the PhoneLookup
     * filter URI, or null when nothing matches, the cursor is null or the query throws.
     */
    public String lookupContactName(String phoneNumber, Context context) {
        String name = null;
        try {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(phoneNumber));

            Cursor cursor = context.getContentResolver().query(uri, new String[]{
                    ContactsContract.PhoneLookup._ID,
                    ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);

            if (cursor != null) {
                try {
                    if (cursor.getCount() > 0) {
                        cursor.moveToNext();
                        name = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception ignored) {}
        return name;
    }

    /**
     * All steps share one catch, so if ending the call fails, logging and the listener are skipped
     * too.
     */
    private void rejectCall(Context context, String number) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        try {
            // Ends the call through the hidden ITelephony interface
            Class c = Class.forName(telephonyManager.getClass().getName());
            Method m = c.getDeclaredMethod("getITelephony");
            m.setAccessible(true);

            telephony = (ITelephony) m.invoke(telephonyManager);

            telephony.endCall();

            // The saved log is reloaded first so entries from earlier calls are kept.
            if(!Prefs.getLog(context).equals("")) {
                callLog = gson.fromJson(Prefs.getLog(context), listType);
            }

            Calendar callCalendar = Calendar.getInstance();
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            String callDate = formatter.format(callCalendar.getTime());

            // The entry goes to index 0, newest first, and its name falls back to the number; with
            // a null number the log is saved back unchanged.
            if(number != null) {
                BlockedNumber nb = new BlockedNumber();
                String name = lookupContactName(number, context);
                if(name != null) {
                    nb.setName(name);
                } else {
                    nb.setName(number);
                }
                nb.setNumber(number);
                nb.setDate(callDate);

                callLog.add(0, nb);
            }
            Prefs.setLog(context, gson.toJson(callLog));

            if (this.callEndListener != null) {
                this.callEndListener.onCallEnded();
            }

        } catch (Exception ignored) {}
    }
}
