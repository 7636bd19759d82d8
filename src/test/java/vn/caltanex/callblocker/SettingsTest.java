/*
 * Tests the settings screen that MainActivity shows first: the blocking switch and row, the
 * all-calls, private and unknown number rows, and the links that open the whitelist, share the app
 * and go to store pages. Each test starts a fresh activity. Preference keys are the package name
 * plus the setting, and check icons are told apart by the drawable resource they were made from.
 */
package vn.caltanex.callblocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.caltanex.callblocker.MainActivityTest.click;
import static vn.caltanex.callblocker.MainActivityTest.start;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import vn.caltanex.callblocker.activities.MainActivity;
import vn.caltanex.callblocker.activities.WhiteListActivity;
import vn.caltanex.callblocker.utils.Prefs;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Application app;
    private MainActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        activity = start(null);
    }

    private int icon(int id) {
        // Reads which drawable resource the image view was created from, R.drawable.checked or
        // R.drawable.check.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private Intent nextStarted() {
        // Consumes the next started intent, so each call returns a newer one.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void blockingRowAndSwitch() {
        Switch blocking = activity.findViewById(R.id.switch_on_off);
        // Blocking is on by default.
        assertTrue(blocking.isChecked());

        // Tapping the row flips the preference, the switch and the toast together.
        click(activity, R.id.blocking);
        assertFalse(Prefs.getBlockingPref(app, "vn.caltanex.callblocker.BLOCKING"));
        assertFalse(blocking.isChecked());
        assertEquals("Call blocking is off", ShadowToast.getTextOfLatestToast());

        // Checking the switch directly also writes the preference and shows a toast, so the switch
        // reacts on its own and not only through the row.
        blocking.setChecked(true);
        assertTrue(Prefs.getBlockingPref(app, "vn.caltanex.callblocker.BLOCKING"));
        assertEquals("Call blocking is on", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void allCallsHidesTheOtherRows() {
        // When on, all calls hides the private and unknown rows; turning it off shows them again.
        click(activity, R.id.all_calls);
        assertTrue(Prefs.getBooleanPref(app, "vn.caltanex.callblocker.ALL_CALLS"));
        assertEquals(R.drawable.checked, icon(R.id.all_switch));
        assertEquals(View.GONE, activity.findViewById(R.id.private_number).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.unknown_number).getVisibility());

        click(activity, R.id.all_calls);
        assertFalse(Prefs.getBooleanPref(app, "vn.caltanex.callblocker.ALL_CALLS"));
        assertEquals(R.drawable.check, icon(R.id.all_switch));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.private_number).getVisibility());
    }

    @Test
    public void privateAndUnknownNumbers() {
        // Private and unknown are separate toggles, each with its own preference and check icon,
        // and a second tap turns one off.
        click(activity, R.id.private_number);
        assertTrue(Prefs.getPrivateNumbersPref(app, "vn.caltanex.callblocker.PRIVATE_NUMBERS"));
        assertEquals(R.drawable.checked, icon(R.id.private_switch));

        click(activity, R.id.unknown_number);
        assertTrue(Prefs.getUnknownNumbersPref(app, "vn.caltanex.callblocker.UNKNOWN_NUMBERS"));
        assertEquals(R.drawable.checked, icon(R.id.unknown_switch));

        click(activity, R.id.unknown_number);
        assertFalse(Prefs.getUnknownNumbersPref(app, "vn.caltanex.callblocker.UNKNOWN_NUMBERS"));
        assertEquals(R.drawable.check, icon(R.id.unknown_switch));
    }

    @Test
    public void whitelistRowAndMenu() {
        // The settings row and the options menu item share the id R.id.white_list, and both open
        // WhiteListActivity.
        click(activity, R.id.white_list);
        assertEquals(WhiteListActivity.class.getName(), nextStarted().getComponent().getClassName());

        shadowOf(activity).clickMenuItem(R.id.white_list);
        assertEquals(WhiteListActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void storeAndShareLinks() {
        click(activity, R.id.ln_share_app);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Sharing goes through a chooser that wraps a send intent whose text contains the app's
        // store web link.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .contains("http://play.google.com/store/apps/details?id=vn.caltanex.callblocker"));

        click(activity, R.id.ln_rate_app);
        // Rating, more apps and the pro version each open a view intent with a store URI; the pro
        // one targets another store and the pro package.
        assertEquals("market://details?id=vn.caltanex.callblocker", nextStarted().getDataString());

        click(activity, R.id.ln_more_app);
        assertEquals("market://search?id=Caltanex", nextStarted().getDataString());

        click(activity, R.id.ln_buy_pro_version);
        Intent pro = nextStarted();
        assertEquals(Intent.ACTION_VIEW, pro.getAction());
        assertEquals("samsungapps://ProductDetail/vn.caltanex.callblockerpro", pro.getDataString());
    }
}
