/*
 * Drives the blacklist screen end to end: numbers typed by hand, numbers chosen in the contacts
 * picker, deleting one row or all of them, the whitelist screen and the row icons. Each test
 * starts with the shared test phone installed and the main activity on its blacklist tab. Helpers
 * follow the intent to the activity started next, pick options in the add dialog and read back the
 * JSON stored in preferences. Some tests also place a call through CallBlockingTest to check that
 * a saved entry is really blocked or allowed.
 */
package vn.caltanex.callblocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.caltanex.callblocker.MainActivityTest.click;
import static vn.caltanex.callblocker.MainActivityTest.confirm;
import static vn.caltanex.callblocker.MainActivityTest.idle;
import static vn.caltanex.callblocker.MainActivityTest.start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;

import vn.caltanex.callblocker.activities.ContactsActivity;
import vn.caltanex.callblocker.activities.MainActivity;
import vn.caltanex.callblocker.activities.WhiteListActivity;
import vn.caltanex.callblocker.utils.BlockedNumber;
import vn.caltanex.callblocker.utils.Prefs;

@RunWith(RobolectricTestRunner.class)
public class BlacklistTest {
    private Application app;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // This runs before the activity starts, so the contacts and the call-ending hook are in
        // place for everything the test does.
        CallBlockingTest.installPhone();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // With the blacklist tab open, R.id.floating and R.id.black_list refer to that screen's
        // views.
        click(main.get(), R.id.blacklist_layout);
    }

    private <T extends Activity> T next(Class<T> type) {
        // Consumes the next intent the app started, so each call sees a newer one; the activity is
        // built from that same intent, which keeps any extras it carries.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private void addOption(int item) {
        click(main.get(), R.id.floating);
        // In the add dialog, item 0 opens the contacts picker and item 1 opens the form for typing
        // a number.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
    }

    private void backToMain() {
        // The tests rely on a pause and resume to make the main screen show entries that other
        // activities, or the test itself, wrote to preferences.
        main.pause().resume();
        idle();
    }

    private ListView blackList() {
        return main.get().findViewById(R.id.black_list);
    }

    private static String row(ListView list, int i) {
        // A row shows the name followed by the number in brackets, for example "0904444444
        // (0904444444)" for a typed number whose name is the number itself.
        return ((TextView) list.getChildAt(i).findViewById(R.id.textView)).getText().toString();
    }

    private static BlockedNumber[] stored(String json) {
        return new Gson().fromJson(json, BlockedNumber[].class);
    }

    private Activity addNumber(String number, boolean beginsWith) {
        addOption(1);
        Activity add = next(vn.caltanex.callblocker.activities.AddNumberActivity.class);
        ((EditText) add.findViewById(R.id.add_number)).setText(number);
        if (beginsWith) {
            // One tap on the begins-with mark switches the block type from 0 to 1, which the
            // checked drawable confirms.
            click(add, R.id.image_begin);
            assertEquals(R.drawable.checked, shadowOf(((android.widget.ImageView) add.findViewById(R.id.image_begin)).getDrawable()).getCreatedFromResId());
        }
        click(add, R.id.add_floating);
        return add;
    }

    @Test
    public void typedNumbersAreSaved() {
        Activity add = addNumber("0904444444", false);
        assertTrue(add.isFinishing());
        addNumber("0988", true);
        backToMain();
        BlockedNumber[] saved = stored(Prefs.getContacts(app));
        assertEquals(2, saved.length);
        // A begins-with entry is stored with a trailing "?" and mode "1", and the call to
        // 0988123456 below shows that it blocks any number with that start.
        assertEquals("0988?", saved[1].getNumber());
        assertEquals("1", saved[1].mode);
        assertEquals(2, blackList().getAdapter().getCount());
        assertEquals("0904444444 (0904444444)", row(blackList(), 0));
        assertTrue(CallBlockingTest.call("0904444444"));
        assertTrue(CallBlockingTest.call("0988123456"));
    }

    @Test
    public void saveButtonShowsOnlyWithText() {
        addOption(1);
        Activity add = next(vn.caltanex.callblocker.activities.AddNumberActivity.class);
        View save = add.findViewById(R.id.add_floating);
        EditText number = add.findViewById(R.id.add_number);
        assertEquals(View.GONE, save.getVisibility());
        number.setText("09");
        assertEquals(View.VISIBLE, save.getVisibility());
        // Text made only of spaces counts as empty and hides the save button again.
        number.setText("  ");
        assertEquals(View.GONE, save.getVisibility());
    }

    @Test
    public void contactsAreAddedDeletedAndCleared() {
        // One installed contact is whitelisted before the picker opens; the picker is then
        // expected to list two rows, while the picker opened with no caller lists three.
        Prefs.setWhitelist(app, CallBlockingTest.list("0903333333"));
        addOption(0);
        ContactsActivity contacts = next(ContactsActivity.class);
        ListView list = contacts.findViewById(R.id.contact_listview);
        assertEquals(2, list.getAdapter().getCount());

        ((EditText) contacts.findViewById(R.id.search_edittext)).setText("bin");
        idle();
        assertEquals(1, list.getAdapter().getCount());
        ((EditText) contacts.findViewById(R.id.search_edittext)).setText("");
        idle();

        // Tapping a row selects it, which shows its check icon, and after two taps the counter
        // reads "Selected: 2".
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.check_icon).getVisibility());
        assertEquals("Selected: 2", ((TextView) contacts.findViewById(R.id.selected_text)).getText().toString());
        click(contacts, R.id.done);
        assertTrue(contacts.isFinishing());

        BlockedNumber[] saved = stored(Prefs.getContacts(app));
        assertEquals(2, saved.length);
        // Entries are saved with the selection flag cleared, and a contact that has a photo keeps
        // its contacts-provider photo URI.
        assertFalse(saved[0].isChecked());
        assertEquals("content://com.android.contacts/contacts/1/photo", saved[0].getPhotoUri());
        backToMain();
        assertEquals("Anna (0901111111)", row(blackList(), 0));
        assertEquals(View.VISIBLE, blackList().getChildAt(0).findViewById(R.id.round_imageView).getVisibility());
        assertTrue(CallBlockingTest.call("0901111111"));

        // Tapping a blacklist row opens a dialog whose item 0 deletes the entry, after which the
        // remaining entry moves up to row 0.
        blackList().getChildAt(0).performClick();
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        assertEquals(1, stored(Prefs.getContacts(app)).length);
        assertEquals("Binh (0902222222)", row(blackList(), 0));

        // Delete all asks first; once confirmed, the stored list is an empty JSON array and the
        // empty-list text shows.
        shadowOf(main.get()).clickMenuItem(R.id.delete_all);
        confirm();
        assertEquals("[]", Prefs.getContacts(app));
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.black_textview).getVisibility());
    }

    @Test
    public void contactsWithoutNameShowTheDefaultIcon() {
        String nameless = "[{\"name\":\"\",\"number\":\"0906666666\"}]";
        Prefs.setContacts(app, nameless);
        backToMain();
        // An empty name leaves a leading space before the bracketed number, and the icon is the
        // default account drawable instead of a letter.
        assertEquals(" (0906666666)", row(blackList(), 0));
        ImageView icon = blackList().getChildAt(0).findViewById(R.id.imageView);
        assertEquals(R.drawable.ic_account_circle, shadowOf(icon.getDrawable()).getCreatedFromResId());
        Prefs.setWhitelist(app, nameless);
        WhiteListActivity white = Robolectric.buildActivity(WhiteListActivity.class).setup().get();
        assertEquals(" (0906666666)", row(white.findViewById(R.id.white_list), 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void namedRowsDrawTheirLetterIcon() {
        Prefs.setContacts(app, "[{\"name\":\"Binh\",\"number\":\"0902222222\"}]");
        backToMain();
        ImageView icon = blackList().getChildAt(0).findViewById(R.id.imageView);
        Bitmap drawn = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        icon.draw(new Canvas(drawn));
        // The point a quarter of the way across and halfway down lies inside the circle, a quarter
        // of the width from its centre, so a fully opaque pixel there shows the coloured disc was
        // filled.
        assertEquals(0xff, Color.alpha(drawn.getPixel(icon.getWidth() / 4, icon.getHeight() / 2)));
    }

    @Test
    public void contactsPickerStartsWithoutCallerAndClosesPhotos() {
        // The picker must still start when no callback is set.
        ContactsActivity.callback = null;
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        assertEquals(3, ((ListView) contacts.findViewById(R.id.contact_listview)).getAdapter().getCount());

        boolean[] closed = {false};
        Uri photo = Uri.parse("content://photos/1");
        // The stream records its closing and holds no bytes, so loadPhoto has nothing to decode
        // and must still close it.
        shadowOf(app.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[0]) {
            @Override
            public void close() {
                closed[0] = true;
            }
        });
        ContactsActivity.loadPhoto(app, photo);
        assertTrue(closed[0]);
    }

    @Test
    public void whitelistAddsAndDeletesContacts() {
        ActivityController<WhiteListActivity> controller = Robolectric.buildActivity(WhiteListActivity.class).setup();
        WhiteListActivity white = controller.get();
        assertEquals(View.VISIBLE, white.findViewById(R.id.tv_no_items).getVisibility());
        click(white, R.id.whitelist_float);
        ContactsActivity contacts = next(ContactsActivity.class);
        ((ListView) contacts.findViewById(R.id.contact_listview)).getChildAt(2).performClick();
        click(contacts, R.id.done);
        assertEquals("0903333333", stored(Prefs.getWhitelist(app))[0].getNumber());
        // Choosing in the whitelist picker writes only the whitelist; the blacklist preference was
        // never written and reads as an empty string.
        assertEquals("", Prefs.getContacts(app));

        controller.pause().resume();
        idle();
        ListView list = white.findViewById(R.id.white_list);
        assertEquals("Chi (0903333333)", row(list, 0));
        // With every call blocked, a whitelisted number still rings.
        Prefs.setBooleanPref(app, "vn.caltanex.callblocker.ALL_CALLS", true);
        assertFalse(CallBlockingTest.call("0903333333"));
        list.getChildAt(0).performClick();
        idle();
        // Item 0 of the row dialog deletes the entry, which leaves an empty JSON array and shows
        // the empty note again.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        assertEquals("[]", Prefs.getWhitelist(app));
        assertEquals(View.VISIBLE, white.findViewById(R.id.tv_no_items).getVisibility());
    }
}
