/*
 * Shows the saved blacklist as a sorted list and lets the user add entries, delete one or clear
 * them all. The list is stored in preferences as a JSON string. reloadList decodes it with gson
 * and listType into contacts, and the delete and clear helpers write that string back.
 * onCreateView must run before reloadList, which onResume calls, because reloadList uses listView
 * and emptyText. Adding goes through showAddDialog and AddOptionDialogListener, and row taps are
 * handed to ContactClickListener.
 */
package vn.caltanex.callblocker.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.app.AlertDialog;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import vn.caltanex.callblocker.R;
import vn.caltanex.callblocker.activities.ContactCallback;
import vn.caltanex.callblocker.activities.ContactsActivity;
import vn.caltanex.callblocker.activities.WhiteListActivity;
import vn.caltanex.callblocker.textdrawable.TextDrawable;
import vn.caltanex.callblocker.textdrawable.color.ColorGenerator;
import vn.caltanex.callblocker.utils.BlockedNumber;
import vn.caltanex.callblocker.utils.Prefs;
import vn.caltanex.callblocker.utils.RoundedImageView;

public class BlacklistFragment extends Fragment implements BlockedHistoryFragment.Callback, ContactCallback {
    private ColorGenerator colorProvider = ColorGenerator.DEFAULT;
    /**
     * DeleteContactDialogListener removes entries from this list and saves it; reloadList replaces
     * it with a new list on every call, so an adapter keeps the old reference until a new one is
     * built.
     */
    ArrayList<BlockedNumber> contacts = new ArrayList<>();
    Gson gson = new Gson();
    private TextDrawable.DrawableGenerator drawableGenerator;
    /**
     * Element type that gson.fromJson needs in reloadList; it is taken from a token object so the
     * type argument survives erasure.
     */
    Type listType = new BlacklistTypeToken(this).getType();
    ListView listView;
    /**
     * Shown when the contact picker is opened from the add dialog, and hidden again by
     * hideProgress.
     */
    ProgressBar progressBar;
    private View rootView;
    private ContactAdapter adapter;
    TextView emptyText;
    private FloatingActionButton addButton;

    private void initListeners() {
        this.addButton.setOnClickListener(new BlacklistAddClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume makes the list match preferences as they are now, including
        // changes made while another activity was on top.
        reloadList();
    }

    public void showAddDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);
        builder.setTitle(getString(R.string.text_add_number));
        String[] options = {getString(R.string.text_from_contact), getString(R.string.text_enter_number)};
        builder.setItems(options, new AddOptionDialogListener(this, options));
        final Dialog dialog = builder.create();
        // The window background is set after create and before show, so the dialog first appears
        // with the custom background.
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg);

        dialog.show();

    }

    public void reloadList() {
        this.contacts = new ArrayList<>();

        // An empty stored string means nothing has been saved yet, and contacts stays the empty
        // list created above.
        if (!Prefs.getContacts(getActivity()).equals("")) {
            this.contacts = this.gson.fromJson(Prefs.getContacts(getActivity()), this.listType);
        }
        // Entries are sorted by NAME_COMPARATOR on each reload, so the display order does not
        // depend on save order; every checked flag is then reset so no row starts selected.
        Collections.sort(this.contacts, NAME_COMPARATOR);
        for (int i = 0; i < this.contacts.size(); i++) {
            this.contacts.get(i).setChecked(false);
        }
        // A new adapter is built on each reload because contacts was just replaced; with zero
        // entries the list is hidden and the empty message is shown instead.
        if (this.contacts.size() != 0) {
            this.adapter = new ContactAdapter(this.contacts);
            this.listView.setAdapter(this.adapter);
            this.listView.setVisibility(View.VISIBLE);
            this.emptyText.setVisibility(View.GONE);
            this.adapter.notifyDataSetChanged();
            return;
        }
        this.listView.setVisibility(View.GONE);
        this.emptyText.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        Prefs.applyLanguage(getActivity());
        this.rootView = inflater.inflate(R.layout.blacklist_blocked_history_fragment, container, false);
        this.progressBar = (ProgressBar) this.rootView.findViewById(R.id.progressBar);
        // The spinner starts hidden; only the contact-picker path in AddOptionDialogListener shows
        // it.
        this.progressBar.setVisibility(View.GONE);
        this.emptyText = (TextView) this.rootView.findViewById(R.id.black_textview);
        this.emptyText.setText(getString(R.string.blacklist_no_items));
        this.listView = (ListView) this.rootView.findViewById(R.id.black_list);
        this.addButton = (FloatingActionButton) this.rootView.findViewById(R.id.floating);
        this.addButton.setImageResource(R.drawable.ic_plus);
        this.addButton.setContentDescription(getString(R.string.text_add));
        // One generator with a border width of 4 is shared by every row for the letter icons.
        TextDrawable.Builder builder = TextDrawable.builder().configure();
        builder.setBorderWidth(4);
        this.drawableGenerator = builder.endConfig().generator();
        // Registers this fragment as BlockedHistoryFragment's static listener.
        BlockedHistoryFragment.setListener(this);
        initListeners();
        return this.rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // super is called first and its result ignored; the switch decides the return value, and
        // unknown items go to super a second time.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.delete_all:
                // Nothing is removed here; the list is cleared only in
                // ClearBlacklistCallback.onConfirm after the user confirms.
                Prefs.showConfirmDialog(getActivity(), getActivity().getString(R.string.text_confirm_clear_blacklist), new ClearBlacklistCallback(this));
                return true;
            case R.id.white_list:
                startActivity(new Intent(getActivity(), WhiteListActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override // vn.caltanex.callblocker.activities.ContactCallback
    public void hideProgress() {
        this.progressBar.setVisibility(View.GONE);
    }

    public void showDeleteDialog(BlockedNumber contact) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);
        builder.setTitle(contact.getName());
        String[] options = {getString(R.string.text_delete)};
        // The listener gets this contact and the same options array, so it can match the tapped
        // label and remove that entry.
        builder.setItems(options, new DeleteContactDialogListener(this, options, contact));
        Dialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg);

        dialog.show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.blacklist_menu, menu);
    }

    /**
     * Shared comparator that reloadList uses to order entries.
     */
    public static Comparator<BlockedNumber> NAME_COMPARATOR = new NameComparator();

    /**
     * Adapter over the list passed to its constructor; it keeps that reference rather than a copy,
     * which is why reloadList builds a new adapter after replacing contacts.
     */
    class ContactAdapter extends BaseAdapter {
        final BlacklistFragment fragment = BlacklistFragment.this;
        private ArrayList<BlockedNumber> contacts = new ArrayList<>();

        public ContactAdapter(ArrayList<BlockedNumber> displayItems) {
            this.contacts = displayItems;
        }

        // Shows the contact photo if there is one, otherwise a letter icon, or the default icon without a name.
        private void bindItem(ViewHolder holder, BlockedNumber item) {
            if (item.getPhotoUri() != null) {
                // The photo is loaded each time the row is bound, from the stored URI string
                // through ContactsActivity.loadPhoto.
                Bitmap image = ContactsActivity.loadPhoto(BlacklistFragment.this.getActivity(), Uri.parse(item.getPhotoUri()));
                holder.photo.setImageBitmap(image);
                holder.photo.setVisibility(View.VISIBLE);
                holder.icon.setVisibility(View.GONE);
            } else {
                if (item.name == null || item.name.isEmpty()) {
                    holder.icon.setImageResource(R.drawable.ic_account_circle);
                } else {
                    // The letter is the first character of the name, and colorProvider chooses the
                    // colour from the whole name; for example, the name "Anna" shows "A".
                    TextDrawable toDraw = BlacklistFragment.this.drawableGenerator.build(String.valueOf(item.name.charAt(0)), BlacklistFragment.this.colorProvider.getColor(item.name));
                    holder.icon.setImageDrawable(toDraw);
                }
                holder.icon.setVisibility(View.VISIBLE);
                holder.photo.setVisibility(View.GONE);
            }
            // Background and check mark are reset on every bind so a recycled row does not keep a
            // selected look.
            holder.root.setBackgroundColor(0);
            holder.checkIcon.setVisibility(View.GONE);
        }

        @Override
        public int getCount() {
            return this.contacts.size();
        }

        @Override
        public BlockedNumber getItem(int position) {
            return this.contacts.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids shift when entries are removed or re-sorted.
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A row is inflated and tagged with a holder only when no recycled view is offered;
            // otherwise the holder is read back from the tag.
            if (view == null) {
                view = View.inflate(BlacklistFragment.this.getActivity(), R.layout.list_item_layout, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            BlockedNumber current = getItem(i);
            bindItem(holder, current);
            // A new listener is attached on each bind so a recycled row points at the contact it
            // now shows.
            view.setOnClickListener(new ContactClickListener(this, current));
            String name = current.getName();
            // A null name is replaced by the unsaved label; for example, a null name with number
            // 123 is shown as that label followed by " (123)".
            if (name == null) {
                name = BlacklistFragment.this.getString(R.string.text_unsaved);
            }
            holder.nameText.setText(name + " (" + current.getNumber() + ")");
            return view;
        }
    }

    /**
     * Caches a row's child views so getView does not repeat findViewById on every bind.
     */
    private static class ViewHolder {
        private ImageView checkIcon;

        private View root;
        private ImageView icon;
        private TextView nameText;
        private RoundedImageView photo;

        private ViewHolder(View view) {
            this.root = view;
            this.icon = (ImageView) view.findViewById(R.id.imageView);
            this.nameText = (TextView) view.findViewById(R.id.textView);
            this.checkIcon = (ImageView) view.findViewById(R.id.check_icon);
            this.photo = (RoundedImageView) view.findViewById(R.id.round_imageView);
        }
    }
}
