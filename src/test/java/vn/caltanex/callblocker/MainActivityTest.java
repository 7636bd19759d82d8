/*
 * Tests the main screen: its tabs, the permission request, leaving with the back key and switching
 * language. The static helpers start an activity, press a view or confirm the latest dialog, then
 * run the main looper dry so whatever those actions posted has happened before the next assertion.
 * The other test classes share these helpers.
 */
package vn.caltanex.callblocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import vn.caltanex.callblocker.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity start(Intent intent) {
        // setup runs create, start and resume, so the activity's views are ready.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // Robolectric's paused looper runs nothing until told to, so each helper calls this after
        // acting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity parent, int id) {
        parent.findViewById(id).performClick();
        idle();
    }

    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void startsOnSettings() {
        MainActivity activity = start(null);
        assertNotNull(activity.findViewById(R.id.frame).findViewById(R.id.switch_on_off));
        // The settings tab is selected at start, and its switch sits in the frame.
        assertTrue(activity.findViewById(R.id.txt_settings).isSelected());
    }

    @Test
    public void tabsShowTheirFragments() {
        MainActivity activity = start(null);
        View frame = activity.findViewById(R.id.frame);

        click(activity, R.id.blacklist_layout);
        assertTrue(activity.findViewById(R.id.txt_blcklist).isSelected());
        assertFalse(activity.findViewById(R.id.txt_settings).isSelected());
        // Each tab marks only its own label as selected and shows its own empty-state text in the
        // shared frame.
        assertEquals("No numbers in the blacklist", ((TextView) frame.findViewById(R.id.black_textview)).getText().toString());

        click(activity, R.id.log_layout);
        assertTrue(activity.findViewById(R.id.txt_blocked_history).isSelected());
        assertFalse(activity.findViewById(R.id.txt_blcklist).isSelected());
        assertEquals("No blocked calls", ((TextView) frame.findViewById(R.id.black_textview)).getText().toString());

        click(activity, R.id.blocking_layout);
        assertTrue(activity.findViewById(R.id.txt_settings).isSelected());
        assertNotNull(frame.findViewById(R.id.switch_on_off));
    }

    @Test
    public void refusedPermissionClosesTheApp() {
        MainActivity activity = start(null);
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // The app asks for three permissions at once; the result below grants the first and third
        // and denies the second (-1), which is enough to bring up the dialog.
        assertEquals(3, asked.length);

        activity.onRequestPermissionsResult(0, asked, new int[]{0, -1, 0});
        idle();
        assertEquals("Call Blocker needs these permissions to block calls.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // OK on that dialog closes the activity.
        confirm();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backTwiceLeaves() {
        MainActivity activity = start(null);
        // The first back press does not leave; a second one right after does.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void languageSwitchRestartsInVietnameseAndBack() {
        MainActivity activity = start(null);
        click(activity, R.id.ln_flag_vi);
        // Picking a flag asks for confirmation and then restarts MainActivity, and the restart
        // intent is used to start the new instance.
        confirm();
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());

        MainActivity vietnamese = start(restart);
        assertEquals("Cài đặt", ((TextView) vietnamese.findViewById(R.id.txt_settings)).getText().toString());
        assertEquals(View.VISIBLE, vietnamese.findViewById(R.id.im_vi_check).getVisibility());
        // The application context also resolves strings in Vietnamese, so the language setting
        // reaches beyond the activity.
        assertEquals("Đã chọn", vietnamese.getApplicationContext().getString(R.string.text_selected));

        click(vietnamese, R.id.ln_flag_usa);
        confirm();
        MainActivity english = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("Settings", ((TextView) english.findViewById(R.id.txt_settings)).getText().toString());
        // Switching back restores English and hides the Vietnamese check mark.
        assertEquals(View.GONE, english.findViewById(R.id.im_vi_check).getVisibility());
    }
}
