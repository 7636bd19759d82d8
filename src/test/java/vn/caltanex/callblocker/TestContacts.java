/*
 * Serves a fixed list of three contacts to Robolectric tests in place of the contacts provider.
 * install registers the class under the contacts authority, after which query answers in two
 * modes: every contact's number, name and photo URI, or, for a phone_lookup URI, only the contacts
 * whose number matches the URI's last segment. openFile answers any photo request with a freshly
 * written 4x4 PNG, and the write operations change nothing.
 */
package vn.caltanex.callblocker;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

// Stands in for the phone's contacts provider: the phone numbers and the lookup by number.
public class TestContacts extends ContentProvider {
    /**
     * Each row is name, number and photo URI; a row's index plus one serves as its contact id in
     * lookup results.
     */
    static final String[][] CONTACTS = {
            {"Anna", "0901111111", "content://com.android.contacts/contacts/1/photo"},
            {"Binh", "0902222222", null},
            {"Chi", "0903333333", null}};

    public static void install() {
        // Call before the code under test queries contacts, so resolver queries on
        // ContactsContract.AUTHORITY reach this class.
        Robolectric.setupContentProvider(TestContacts.class, ContactsContract.AUTHORITY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        boolean lookup = uri.getPathSegments().get(0).equals("phone_lookup");
        MatrixCursor cursor = new MatrixCursor(lookup
                ? new String[]{"_id", "display_name"} : new String[]{"data1", "display_name", "photo_uri"});
        for (int i = 0; i < CONTACTS.length; i++) {
            String[] c = CONTACTS[i];
            if (!lookup) {
                cursor.addRow(new Object[]{c[1], c[0], c[2]});
            } else if (PhoneNumberUtils.compare(c[1], uri.getLastPathSegment())) {
                cursor.addRow(new Object[]{i + 1, c[0]});
            }
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try {
            // The uri is ignored, so every photo URI opens the same blank image, written to a new
            // temporary file on each call.
            File photo = File.createTempFile("photo", ".png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return ParcelFileDescriptor.open(photo, ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (IOException e) {
            // The override may only throw FileNotFoundException, so IO failures are rewrapped.
            throw new FileNotFoundException(e.getMessage());
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
