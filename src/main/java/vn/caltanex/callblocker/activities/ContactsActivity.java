/*
 * Shows the device's phone contacts as a searchable, selectable list, leaving out numbers already
 * stored in the black list or white list. onCreate runs setupViews and then setupListeners.
 * setupViews reads both stored lists from Prefs as JSON, queries the contacts provider through
 * loadContacts, sorts the result by name and hands it to ContactsAdapter. setupListeners wires the
 * toolbar, the search box and the done button. The adapter narrows the list on search text and,
 * when asked, rebuilds selectedContacts from every checked entry. A static ContactCallback lets
 * the screen that opened this one hide its progress indicator once loading ends.
 */
package vn.caltanex.callblocker.activities;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppAd;

import com.google.gson.Gson;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Locale;

import vn.caltanex.callblocker.R;
import vn.caltanex.callblocker.textdrawable.TextDrawable;
import vn.caltanex.callblocker.textdrawable.color.ColorGenerator;
import vn.caltanex.callblocker.ui.NameComparator;
import vn.caltanex.callblocker.utils.BlockedNumber;
import vn.caltanex.callblocker.utils.Prefs;
import vn.caltanex.callblocker.utils.RoundedImageView;

public class ContactsActivity extends AppCompatActivity {
    /**
     * Static, so it is shared by every instance and outlives the caller. It is set through
     * setCallback before this activity starts, and told to hide progress after the contacts load.
     */
    public static ContactCallback callback;
    private Cursor cursor;
    ContactsAdapter adapter;
    Type listType = new ContactListTypeToken(this).getType();
    /**
     * Backing list for the adapter. The adapter keeps this same list object as its shown items, so
     * filtering rewrites it in place.
     */
    private ArrayList<BlockedNumber> contacts = new ArrayList();
    /**
     * Rebuilt from every checked contact whenever bindView is called with refreshSelecteds true;
     * its size drives the selected-count label.
     */
    ArrayList<BlockedNumber> selectedContacts = new ArrayList();
    private FloatingActionButton doneButton;
    private ArrayList<BlockedNumber> pendingContacts = new ArrayList();
    Gson gson = new Gson();
    EditText searchEdit;
    String dataExtra = null;
    /**
     * These stay empty when the stored JSON is an empty string; otherwise setupViews replaces them
     * with the parsed lists. That must happen before loadContacts, because loadContacts filters
     * against them.
     */
    private ArrayList<BlockedNumber> blackList = new ArrayList();
    private ArrayList<BlockedNumber> whiteList = new ArrayList();
    public static Comparator<BlockedNumber> nameComparator = new NameComparator();
    private ListView listView;
    private TextView selectedText;
    private Toolbar toolbar;


    private StartAppAd startAppAd = new StartAppAd(this);

    public class ContactsAdapter extends BaseAdapter {
        private Context context;
        /**
         * items is the caller's list itself and is what is shown. allItems is a separate copy of
         * the full set taken at construction, so a search can narrow items and a later empty query
         * can restore it.
         */
        private ArrayList<BlockedNumber> items = new ArrayList();
        private ArrayList<BlockedNumber> allItems = new ArrayList();
        private TextDrawable.DrawableGenerator drawableGenerator;
        private ColorGenerator colorGenerator = ColorGenerator.DEFAULT;

        class ContactViewHolder {
            private View rootView;
            private ImageView letterImage;
            private RoundedImageView photoImage;
            private TextView nameText;
            private ImageView checkIcon;

            private ContactViewHolder(View v) {
                this.rootView = v;
                this.letterImage = (ImageView) v.findViewById(R.id.imageView);
                this.photoImage = (RoundedImageView) v.findViewById(R.id.round_imageView);
                this.nameText = (TextView) v.findViewById(R.id.textView);
                this.checkIcon = (ImageView) v.findViewById(R.id.check_icon);
            }
        }

        public ContactsAdapter(Context context, ArrayList<BlockedNumber> contacts) {
            this.context = context;
            this.items = contacts;
            this.allItems.addAll(contacts);
            TextDrawable.Builder builder = TextDrawable.builder().configure();
            builder.setBorderWidth(4);
            this.drawableGenerator = builder.endConfig().generator();
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public BlockedNumber getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ContactViewHolder holder;
            // Inflate only when the list has no recycled row. Recycled rows carry their holder as
            // the view tag, which avoids repeating findViewById.
            if (convertView == null) {
                view = View.inflate(this.context, R.layout.list_item_layout, null);
                holder = new ContactViewHolder(view);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ContactViewHolder) convertView.getTag();
            }
            BlockedNumber number = getItem(position);
            bindView(holder, number, false);
            // A new listener is attached on every bind, because a recycled row may now show a
            // different position.
            view.setOnClickListener(new ContactItemClickListener(this, position, holder));
            holder.nameText.setText(number.getName() + " (" + number.getNumber() + ")");
            return view;
        }

        /**
         * A checked contact only gets its check icon shown. An unchecked one gets its photo when a
         * photo URI exists, otherwise a letter avatar, and in both cases the background is cleared
         * and the check icon hidden.
         */
        final void bindView(ContactViewHolder holder, BlockedNumber number, boolean refreshSelecteds) {
            if (number.checked) {
                holder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                if (number.getPhotoUri() != null) {
                    Uri uri = Uri.parse(number.getPhotoUri());
                    Bitmap bitmap = ContactsActivity.loadPhoto(this.context, uri);
                    holder.photoImage.setImageBitmap(bitmap);
                    holder.photoImage.setVisibility(View.VISIBLE);
                    holder.letterImage.setVisibility(View.GONE);
                } else {
                    // letter avatar, or the default icon when none can be built
                    try {
                        // A contact stored with an empty name by loadContacts makes charAt(0)
                        // throw, which lands in the catch below and shows the generic account
                        // icon.
                        TextDrawable letter = this.drawableGenerator.build(String.valueOf(number.name.charAt(0)), this.colorGenerator.getColor(number.name));
                        holder.letterImage.setImageDrawable(letter);
                    } catch (Exception e) {
                        holder.letterImage.setImageResource(R.drawable.ic_account_circle);
                    }
                    holder.photoImage.setVisibility(View.GONE);
                    holder.letterImage.setVisibility(View.VISIBLE);
                }
                // Color 0 is fully transparent, clearing any background left on a recycled row.
                holder.rootView.setBackgroundColor(0);
                holder.checkIcon.setVisibility(View.GONE);
            }
            if (refreshSelecteds) {
                if (ContactsActivity.this.selectedContacts == null) {
                    ContactsActivity.this.selectedContacts = new ArrayList();
                }
                ContactsActivity.this.selectedContacts.clear();
                // Scans allItems rather than items, so contacts checked earlier stay counted while
                // a search hides them. contains skips entries equal to one already added. Example:
                // three checked contacts give the label text followed by ": 3".
                for (int i = 0; i < this.allItems.size(); i++) {
                    BlockedNumber item = this.allItems.get(i);
                    if (item.isChecked() && !ContactsActivity.this.selectedContacts.contains(item)) {
                        ContactsActivity.this.selectedContacts.add(item);
                    }
                }
                ContactsActivity.this.selectedText.setText(this.context.getString(R.string.text_selected) + ": " + ContactsActivity.this.selectedContacts.size());
            }
        }

        public void filter(String query) {
            // Lower-casing both sides with the default locale makes the match case-insensitive.
            // For example, query "An" becomes "an" and matches both "Anna" and "Joan".
            query = query.toLowerCase(Locale.getDefault());
            this.items.clear();
            // An empty query restores the full list. Contacts with a null name never match a
            // non-empty query.
            if (query.length() == 0) {
                this.items.addAll(this.allItems);
            } else {
                Iterator<BlockedNumber> i = this.allItems.iterator();
                while (i.hasNext()) {
                    BlockedNumber contact = i.next();
                    if (contact.getName() != null && contact.getName().toLowerCase(Locale.getDefault()).contains(query)) {
                        this.items.add(contact);
                    }
                }
            }
            // Makes the ListView redraw from the rewritten items list.
            notifyDataSetChanged();
        }
    }

    public void setupListeners() {
        this.toolbar.setNavigationOnClickListener(new BackClickListener(this));
        this.searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        this.doneButton.setOnClickListener(new DoneClickListener(this));
    }

    public void loadContacts() {
        try {
            // A null projection returns all columns of the phone data rows, one row per stored
            // number, so a contact with two numbers yields two entries.
            this.cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
            if (this.cursor == null) {
                return;
            }
            // Rows with a null or empty number are skipped. A null display name becomes an empty
            // string, so every entry has a non-null name.
            while (this.cursor.moveToNext()) {
                String phone = this.cursor.getString(this.cursor.getColumnIndex("data1"));
                if (!(phone == null || "".equals(phone))) {
                    String name = this.cursor.getString(this.cursor.getColumnIndex("display_name"));
                    String photoUri = this.cursor.getString(this.cursor.getColumnIndex("photo_uri"));
                    if (name == null) {
                        name = "";
                    }
                    BlockedNumber temp = new BlockedNumber();
                    temp.setName(name);
                    temp.setNumber(phone);
                    temp.setPhotoUri(photoUri);
                    // skip duplicates and numbers already on the black or white list
                    if (!(this.contacts.contains(temp) || this.blackList.contains(temp) || this.whiteList.contains(temp))) {
                        this.contacts.add(temp);
                    }
                }
            }
            this.cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            if (this.cursor != null) {
                this.cursor.close();
            }
        }
    }

    public void setupViews() {
        this.toolbar = (Toolbar) findViewById(R.id.contact_toolbar);
        setSupportActionBar(this.toolbar);
        // The "data" extra is set by the opening screen, for example "whitelist" from
        // WhiteListActivity.openContacts.
        this.dataExtra = getIntent().getStringExtra("data");
        getSupportActionBar().setTitle(getString(R.string.text_contacts));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.listView = (ListView) findViewById(R.id.contact_listview);
        this.doneButton = (FloatingActionButton) findViewById(R.id.done);
        this.selectedText = (TextView) findViewById(R.id.selected_text);
        this.searchEdit = (EditText) findViewById(R.id.search_edittext);
        if (!Prefs.getContacts(getApplicationContext()).equals("")) {
            this.blackList = this.gson.fromJson(Prefs.getContacts(getApplicationContext()), this.listType);
        }
        if (!Prefs.getWhitelist(getApplicationContext()).equals("")) {
            this.whiteList = this.gson.fromJson(Prefs.getWhitelist(getApplicationContext()), this.listType);
        }
        loadContacts();
        // Called only after the load finishes, so the caller's progress indicator stays up during
        // the query. The callback is null when no screen registered one.
        if (callback != null) {
            callback.hideProgress();
        }
        // A sorting error is logged and leaves the contacts in query order instead of aborting
        // setup.
        try {
            Collections.sort(this.contacts, nameComparator);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The adapter receives the application context, which it uses to inflate rows and load
        // photos.
        this.adapter = new ContactsAdapter(getApplicationContext(), this.contacts);
        this.listView.setAdapter(this.adapter);
    }

    @Override
    public void onBackPressed() {
        // The ad object gets the back event before the activity handles it and finishes.
        this.startAppAd.onBackPressed();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Prefs.applyLanguage(this);
        setContentView(R.layout.contact_activity);
        setupViews();
        setupListeners();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.startAppAd.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.startAppAd.onResume();
    }

    public static void setCallback(ContactCallback cb) {
        callback = cb;
    }

    /**
     * Returns null when the URI cannot be opened. BitmapFactory.decodeStream also returns null
     * when the data is not a decodable image, so callers get null in both cases. The stream is
     * closed after decoding, and errors from closing it are ignored.
     */
    public static Bitmap loadPhoto(Context context, Uri photoUri) {
        Bitmap photo;
        InputStream photoDataStream;
        try {
            photoDataStream = context.getContentResolver().openInputStream(photoUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            photoDataStream = null;
        }
        if (photoDataStream == null) {
            photo = null;
        } else {
            photo = BitmapFactory.decodeStream(photoDataStream);
            try {
                photoDataStream.close();
            } catch (IOException ignored) {}
        }
        return photo;
    }
}
