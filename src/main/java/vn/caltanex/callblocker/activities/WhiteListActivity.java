/*
 * Shows the stored white list and lets the user add contacts to it or delete entries. onResume
 * reloads the list from Prefs each time, so changes made on the contacts screen appear on return.
 * An empty list hides the ListView and shows the empty-state text instead. openContacts shows a
 * progress bar, registers this activity as the static ContactCallback on ContactsActivity and
 * starts it with a "whitelist" extra. ContactsActivity calls hideProgress once its contacts have
 * loaded. Tapping a row hands that entry to a listener, and showDeleteDialog offers a single
 * delete option.
 */
package vn.caltanex.callblocker.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppAd;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

import vn.caltanex.callblocker.R;
import vn.caltanex.callblocker.textdrawable.TextDrawable;
import vn.caltanex.callblocker.textdrawable.color.ColorGenerator;
import vn.caltanex.callblocker.utils.BlockedNumber;
import vn.caltanex.callblocker.utils.Prefs;
import vn.caltanex.callblocker.utils.RoundedImageView;

public class WhiteListActivity extends AppCompatActivity implements ContactCallback {
    private ListView listView;
    private TextView emptyText;
    private FloatingActionButton addButton;
    Gson gson = new Gson();
    Type listType = new ContactListTypeToken(this).getType();
    /**
     * Replaced on every loadWhiteList call; the adapter holds this same list object.
     */
    ArrayList<BlockedNumber> whiteList = new ArrayList();
    private ProgressBar progressBar;
    private Toolbar toolbar;
    /**
     * Built once in setupViews with border width 4. bindView uses it, so setupViews must run
     * before any row is drawn.
     */
    private TextDrawable.DrawableGenerator drawableGenerator;
    private ColorGenerator colorGenerator = ColorGenerator.DEFAULT;


    private StartAppAd startAppAd = new StartAppAd(this);

    class WhiteListAdapter extends BaseAdapter {
        final WhiteListActivity activity = WhiteListActivity.this;
        private ArrayList<BlockedNumber> items = new ArrayList();

        public WhiteListAdapter(ArrayList<BlockedNumber> contacts) {
            this.items = contacts;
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
            WhiteListViewHolder holder;
            if (convertView == null) {
                view = View.inflate(WhiteListActivity.this.getApplicationContext(), R.layout.list_item_layout, null);
                holder = new WhiteListViewHolder(view);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (WhiteListViewHolder) convertView.getTag();
            }
            BlockedNumber number = getItem(position);
            bindView(holder, number);
            // The listener receives the entry itself rather than its position.
            view.setOnClickListener(new WhiteListItemClickListener(this, number));
            holder.nameText.setText(number.getName() + " (" + number.getNumber() + ")");
            return view;
        }

        private void bindView(WhiteListViewHolder holder, BlockedNumber number) {
            // Null or empty names get the generic account icon, since there is no first letter.
            // Otherwise the first character is drawn on a color the generator picks from the whole
            // name.
            if (number.name == null || number.name.isEmpty()) {
                holder.letterImage.setImageResource(R.drawable.ic_account_circle);
            } else {
                TextDrawable letter = WhiteListActivity.this.drawableGenerator.build(String.valueOf(number.name.charAt(0)), WhiteListActivity.this.colorGenerator.getColor(number.name));
                holder.letterImage.setImageDrawable(letter);
            }
            // Every row hides the photo and check icon and clears its background, so a recycled
            // row keeps no earlier state and white-list rows show letters only.
            holder.rootView.setBackgroundColor(0);
            holder.checkIcon.setVisibility(View.GONE);
            holder.photoImage.setVisibility(View.GONE);
        }
    }

    private static class WhiteListViewHolder {
        private ImageView checkIcon;
        private ImageView letterImage;
        private TextView nameText;
        private RoundedImageView photoImage;
        private View rootView;

        private WhiteListViewHolder(View v) {
            this.rootView = v;
            this.letterImage = (ImageView) v.findViewById(R.id.imageView);
            this.photoImage = (RoundedImageView) v.findViewById(R.id.round_imageView);
            this.nameText = (TextView) v.findViewById(R.id.textView);
            this.checkIcon = (ImageView) v.findViewById(R.id.check_icon);
        }
    }

    public void setupListeners() {
        this.toolbar.setNavigationOnClickListener(new BackClickListener(this));
        this.addButton.setOnClickListener(new AddWhiteListClickListener(this));
    }

    public void setupViews() {
        this.toolbar = (Toolbar) findViewById(R.id.white_toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setTitle(getString(R.string.text_white_list));
        getSupportActionBar().setSubtitle(getString(R.string.text_white_list_sub_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.progressBar = (ProgressBar) findViewById(R.id.white_progressBar);
        // Hidden at start; openContacts shows it, and hideProgress hides it again.
        this.progressBar.setVisibility(View.GONE);
        this.listView = (ListView) findViewById(R.id.white_list);
        this.emptyText = (TextView) findViewById(R.id.tv_no_items);
        this.addButton = (FloatingActionButton) findViewById(R.id.whitelist_float);
        TextDrawable.Builder builder = TextDrawable.builder().configure();
        builder.setBorderWidth(4);
        this.drawableGenerator = builder.endConfig().generator();
    }

    public void openContacts() {
        this.progressBar.setVisibility(View.VISIBLE);
        // Must be set before startActivity, since ContactsActivity reads the static callback while
        // its onCreate runs.
        ContactsActivity.setCallback(this);
        Intent i = new Intent(this, ContactsActivity.class);
        // ContactsActivity stores this extra in its dataExtra field.
        i.putExtra("data", "whitelist");
        startActivity(i);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        this.startAppAd.onBackPressed();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Prefs.applyLanguage(this);
        setContentView(R.layout.whitelist_activity);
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
        // Reloading here rather than in onCreate picks up entries saved while another activity was
        // in front.
        loadWhiteList();
        this.startAppAd.onResume();
    }

    public void loadWhiteList() {
        this.whiteList = new ArrayList();
        String json = Prefs.getWhitelist(this);
        // An empty string means nothing is stored yet, which leaves the fresh empty list.
        if (!json.equals("")) {
            this.whiteList = this.gson.fromJson(json, this.listType);
        }
        // A non-empty list gets a new adapter each time. With zero entries, the list is swapped
        // for the empty-state text.
        if (this.whiteList.size() != 0) {
            this.listView.setAdapter(new WhiteListAdapter(this.whiteList));
            this.listView.setVisibility(View.VISIBLE);
            this.emptyText.setVisibility(View.GONE);
            return;
        }
        this.listView.setVisibility(View.GONE);
        this.emptyText.setVisibility(View.VISIBLE);
    }

    public void showDeleteDialog(BlockedNumber blnumber) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setTitle(blnumber.getName());
        String[] options = new String[]{getString(R.string.text_delete)};
        // The listener gets the options array and the entry whose name titles the dialog.
        builder.setItems(options, new DeleteOptionClickListener(this, options, blnumber));
        Dialog dialog = builder.create();
        // The window background is set between create and show, since the dialog has a window only
        // once it is created.
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg);
        dialog.show();
    }

    @Override
    public void hideProgress() {
        this.progressBar.setVisibility(View.GONE);
    }
}
