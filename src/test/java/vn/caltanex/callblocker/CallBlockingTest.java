/*
 * Tests which incoming calls get ended under each setting, and the blocked-call history screen. A
 * fake phone records each number whose call the app ends, and call() rings a number by
 * broadcasting a phone-state change, then reports whether that call was ended. Preferences are
 * mostly written directly as JSON lists or booleans, so each rule is checked without the UI,
 * except where the UI itself is under test.
 */
package vn.caltanex.callblocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.caltanex.callblocker.MainActivityTest.click;
import static vn.caltanex.callblocker.MainActivityTest.confirm;
import static vn.caltanex.callblocker.MainActivityTest.idle;
import static vn.caltanex.callblocker.MainActivityTest.start;

import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import vn.caltanex.callblocker.activities.MainActivity;
import vn.caltanex.callblocker.utils.BlockedNumber;
import vn.caltanex.callblocker.utils.Prefs;

@RunWith(RobolectricTestRunner.class)
public class CallBlockingTest {
    private Application app;
    /**
     * It is static so that the hook and the call helper, which other test classes also use, share
     * it; every install clears it.
     */
    private static final List<String> ended = new ArrayList<>();
    private static String ringing;

    // the phone: its contacts, and its telephony service recording which calls were ended
    static void installPhone() {
        TestContacts.install();
        ended.clear();
        // The hook records the number now ringing each time the app ends a call.
        TelephonyManager.setupITelephonyForTest(() -> ended.add(ringing));
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        installPhone();
    }

    static boolean call(String number) {
        // This is set before the broadcast because the hook reads it when the call is ended.
        ringing = number;
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intent.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING);
        intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        app.sendBroadcast(intent);
        idle();
        // remove takes the entry out, so a number ended once counts for one call only, and it
        // returns false when the call was left to ring.
        return ended.remove(number);
    }

    /**
     * Builds the JSON the app stores for a list, giving each entry its number as its name too.
     */
    static String list(String... numbers) {
        List<BlockedNumber> list = new ArrayList<>();
        for (String n : numbers) {
            BlockedNumber b = new BlockedNumber();
            b.setName(n);
            b.setNumber(n);
            list.add(b);
        }
        return new Gson().toJson(list);
    }

    private void set(String key, boolean value) {
        Prefs.setBooleanPref(app, "vn.caltanex.callblocker." + key, value);
    }

    @Test
    public void blacklistRules() {
        Prefs.setContacts(app, list("0904444444", "0988?"));
        assertTrue(call("0904444444"));
        // The international form of a number matches the same entry; "0988?" matches 0988123456
        // but not 0908812345, which does not start with 0988.
        assertTrue(call("+84904444444"));
        assertTrue(call("0988123456"));
        assertEquals(false, call("0905555555"));
        assertEquals(false, call("0908812345"));

        String log = Prefs.getLog(app);
        // Three calls were ended, so the history holds three entries with the newest first, each
        // dated in the form nn/nn/nnnn hh:mm:ss.
        assertEquals(3, new Gson().fromJson(log, BlockedNumber[].class).length);
        BlockedNumber top = new Gson().fromJson(log, BlockedNumber[].class)[0];
        assertEquals("0988123456", top.getNumber());
        assertTrue(top.date.matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void whitelistRingsWhileAllCallsAreBlocked() {
        set("ALL_CALLS", true);
        Prefs.setWhitelist(app, list("0902222222"));
        assertEquals(false, call("0902222222"));
        assertTrue(call("0901111111"));
        // The history entry takes its name from the phone's contacts.
        assertEquals("Anna", new Gson().fromJson(Prefs.getLog(app), BlockedNumber[].class)[0].getName());
    }

    @Test
    public void unknownAndPrivateNumbers() {
        assertEquals(false, call("0907777777"));
        // Nothing is blocked by default; "-2" and the empty number are treated as private.
        assertEquals(false, call("-2"));

        set("UNKNOWN_NUMBERS", true);
        assertTrue(call("0907777777"));
        // Unknown means not among the phone's contacts, so a saved contact still rings.
        assertEquals(false, call("0903333333"));

        set("UNKNOWN_NUMBERS", false);
        set("PRIVATE_NUMBERS", true);
        assertTrue(call("-2"));
        assertEquals(false, call("0907777777"));
        assertTrue(call(""));

        set("UNKNOWN_NUMBERS", true);
        assertTrue(call(""));
    }

    @Test
    public void blockingSwitchedOffInSettingsLetsBlacklistRing() {
        Prefs.setContacts(app, list("0904444444"));
        MainActivity activity = start(null);
        // The blocking row on the settings screen switches all blocking off and then on again.
        click(activity, R.id.blocking);
        assertEquals(false, call("0904444444"));
        click(activity, R.id.blocking);
        assertTrue(call("0904444444"));
    }

    private ListView openHistory(MainActivity activity) {
        click(activity, R.id.log_layout);
        return activity.findViewById(R.id.black_list);
    }

    private void chooseOnRow(ListView list, int row, int item) {
        list.getChildAt(row).performClick();
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
    }

    @Test
    public void historyEntriesAndTheirActions() {
        // Call log access is granted so the history screen shows its list instead of the note.
        shadowOf(app).grantPermissions("android.permission.READ_CALL_LOG");
        set("ALL_CALLS", true);
        call("0905555555");
        call("0901111111");
        MainActivity activity = start(null);
        ListView list = openHistory(activity);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Anna", ((TextView) list.getChildAt(0).findViewById(R.id.log_name)).getText().toString());

        // Row dialog items: 0 adds to the blacklist, 1 adds to the whitelist and 2 deletes the
        // history entry. A number already in one list is refused for the other, and the whitelist
        // preference stays unwritten.
        chooseOnRow(list, 0, 0);
        assertEquals("Added to the blacklist", ShadowToast.getTextOfLatestToast());
        assertTrue(Prefs.getContacts(app).contains("0901111111"));
        chooseOnRow(list, 0, 0);
        assertEquals("The number is already in the blacklist", ShadowToast.getTextOfLatestToast());
        chooseOnRow(list, 0, 1);
        assertEquals("The number is already in the blacklist", ShadowToast.getTextOfLatestToast());
        assertEquals("", Prefs.getWhitelist(app));

        chooseOnRow(list, 1, 1);
        assertEquals("Added to the whitelist", ShadowToast.getTextOfLatestToast());
        chooseOnRow(list, 1, 0);
        assertEquals("The number is already in the whitelist", ShadowToast.getTextOfLatestToast());

        chooseOnRow(list, 0, 2);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, new Gson().fromJson(Prefs.getLog(app), BlockedNumber[].class).length);

        // On the history tab, the floating button clears the log after confirmation and hides the
        // list.
        click(activity, R.id.floating);
        confirm();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("[]", Prefs.getLog(app));
    }

    @Test
    public void withoutCallLogAccessTheNoteOffersOtherStores() {
        MainActivity activity = start(null);
        openHistory(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_note).getVisibility());
        // Without the permission a note is shown, and its store row opens the app's page in that
        // store.
        click(activity, R.id.rl_action_amazon_store);
        assertEquals("amzn://apps/android?p=vn.caltanex.callblocker",
                shadowOf(app).getNextStartedActivity().getDataString());
    }
}
