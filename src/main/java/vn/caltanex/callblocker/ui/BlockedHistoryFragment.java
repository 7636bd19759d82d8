/*
 * Shows a list of blocked calls, read from a JSON log kept in Prefs, with a photo or letter
 * avatar, name, number and time in each row. On each resume and each call-end notification,
 * loadBlockedItems reparses the log with Gson into blockedItems, and updateView rebuilds the
 * adapter and sets the visibility of the list, empty text and clear button. Clicks on the clear
 * button, the store links, rows and dialog entries go to separate listener classes that are given
 * this fragment or its adapter. Whether the list or the note panel shows depends on
 * hasCallLogPermission.
 */
package vn.caltanex.callblocker.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

import vn.caltanex.callblocker.R;
import vn.caltanex.callblocker.activities.ContactsActivity;
import vn.caltanex.callblocker.activities.WhiteListActivity;
import vn.caltanex.callblocker.textdrawable.TextDrawable;
import vn.caltanex.callblocker.textdrawable.color.ColorGenerator;
import vn.caltanex.callblocker.receiver.PhoneCallReceiver;
import vn.caltanex.callblocker.utils.BlockedNumber;
import vn.caltanex.callblocker.utils.Prefs;
import vn.caltanex.callblocker.utils.RoundedImageView;

public class BlockedHistoryFragment extends Fragment implements PhoneCallReceiver.CallEndListener {

	Gson gson = new Gson();

	private View rootView;
	private TextView emptyView;
	private ListView listView;

	/**
	 * Replaced with a new list on every load rather than changed in place; the adapter made in
	 * updateView keeps the reference it was given.
	 */
	ArrayList<BlockedNumber> blockedItems = new ArrayList<BlockedNumber>();

	// list type arrayList
	Type listType = new BlockedHistoryTypeToken(this).getType();

	/**
	 * A static field, so one value is shared by every instance of this fragment; it is set only
	 * through setListener, and Callback declares no methods.
	 */
	public static Callback listener;

	private TextDrawable.DrawableGenerator drawableBuilder;
	private ColorGenerator colorGenerator = ColorGenerator.DEFAULT;
	private FloatingActionButton clearButton;
	private View amazonStoreView;
	private View samsungStoreView;

	private View noteLayout;

	public static void setListener(Callback listener) {
		BlockedHistoryFragment.listener = listener;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Inflate the menu; this adds items to the action bar if it is present.
		inflater.inflate(R.menu.menu_main, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case R.id.white_list:
			Intent intentWhiteList = new Intent(getActivity(), WhiteListActivity.class);
			startActivity(intentWhiteList);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		loadBlockedItems();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		// Without this call onCreateOptionsMenu is not invoked, and the white-list menu entry
		// would never appear.
		setHasOptionsMenu(true);
		Context mContext = getActivity();
		Prefs.applyLanguage(mContext);
		rootView = inflater.inflate(R.layout.blacklist_blocked_history_fragment, container, false);
		emptyView = (TextView) rootView.findViewById(R.id.black_textview);
		emptyView.setText(getString(R.string.log_fragment));
		clearButton = (FloatingActionButton) rootView.findViewById(R.id.floating);
		listView = (ListView) rootView.findViewById(R.id.black_list);
		clearButton.setImageResource(R.drawable.ic_delete);
		clearButton.setContentDescription(getString(R.string.text_delete_all));
		noteLayout = rootView.findViewById(R.id.ll_note);
		// The border width of 4 is set once, and the generator built from it draws the letter
		// avatar for every row.
		TextDrawable.Builder drawableBuilder = TextDrawable.builder().configure();
		drawableBuilder.setBorderWidth(4);
		this.drawableBuilder = drawableBuilder.endConfig().generator();

		setupClearButton();
		// This branch is taken on Android P or later when READ_CALL_LOG is not granted. It shows
		// the note panel and wires the store links; otherwise the empty text shows and the store
		// views get no listeners.
		if (hasCallLogPermission()) {
			noteLayout.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			amazonStoreView = rootView.findViewById(R.id.rl_action_amazon_store);
			amazonStoreView.setOnClickListener(new AmazonStoreListener(this));
			samsungStoreView = rootView.findViewById(R.id.rl_action_samsung_store);
			samsungStoreView.setOnClickListener(new SamsungAppsListener(this));
		} else {
			noteLayout.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
		// This fragment becomes the receiver's CallEndListener, so onCallEnded reloads the stored
		// log.
		PhoneCallReceiver mPhoneCallListener = new PhoneCallReceiver();
		mPhoneCallListener.setCallEndListener(this);

		return rootView;
	}

	private void setupClearButton() {
		clearButton.setOnClickListener(new ClearHistoryClickListener(this));
	}

	private boolean hasCallLogPermission() {
		// Both conditions must hold, so below P this returns false whatever the permission state.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
				&& getActivity().checkSelfPermission("android.permission.READ_CALL_LOG") != PackageManager.PERMISSION_GRANTED;
	}

	// load from pref then updateView
	public void loadBlockedItems() {
		// Starting from a new empty list means an empty stored log yields zero items; a non-empty
		// log is parsed using listType.
		blockedItems = new ArrayList<>();
		if (!Prefs.getLog(getActivity()).equals("")) {
			blockedItems = gson.fromJson(Prefs.getLog(getActivity()), listType);
		}
		updateView();
	}

	// show delete confirmation
	public void showClearConfirmation() {
		// check if there are any item to delete, if there are no items then
		// there is no need for show confirmation
		if (!Prefs.getLog(getActivity()).equals("")) {
			// The dialog is skipped when the stored log is empty; the callback is given this
			// fragment to act on once the user confirms.
			Prefs.showConfirmDialog(getActivity(), getString(R.string.text_confirm_clear_blocked_history), new ClearBlockedHistoryCallback(this));
		}
	}

	final void updateView() {
		// With zero items the clear button is disabled and tinted light black; with items it is
		// enabled, tinted with the accent colour, and a new adapter is installed.
		boolean hasItems = blockedItems.size() != 0;
		clearButton.setEnabled(hasItems);
		if (hasItems) {
			clearButton.setBackgroundTintList(getActivity().getResources().getColorStateList(R.color.colorAccent));
			BlockedHistoryAdapter adapter = new BlockedHistoryAdapter(blockedItems);
			listView.setAdapter(adapter);
			// Even with items, the list is hidden when hasCallLogPermission is true, matching the
			// note panel shown in onCreateView.
			listView.setVisibility(hasCallLogPermission() ? View.GONE : View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
		} else {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(hasCallLogPermission() ? View.GONE : View.VISIBLE);
			clearButton.setBackgroundTintList(getActivity().getResources().getColorStateList(R.color.colorLightBlack));
		}
	}

	// to display AlertDialog after click on item in history list
	public void showItemDialog(final BlockedNumber entry) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);
		dialogBuilder.setTitle(entry.getName());
		final String[] items = {
				getString(R.string.text_add_to_blacklist), getString(R.string.text_add_to_whitelist), getString(R.string.text_delete) };
		// The listener receives the same array and entry, so its choices line up with the
		// displayed order: blacklist, whitelist, delete.
		dialogBuilder.setItems(items, new BlockedItemMenuListener(this, items, entry));

		// show the dialog
		Dialog dialog = dialogBuilder.create();
		// The window background is replaced before show so the dialog first appears with the
		// custom drawable.
		dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg);
		dialog.show();
	}

	@Override
	public void onCallEnded() {
		loadBlockedItems();
	}

	public interface Callback {
	}

	/**
	 * Caches a row's child views; it is stored as the row's tag so recycled rows skip repeated
	 * findViewById lookups.
	 */
	private static class ViewHolder {

		private View root;
		private ImageView imageView;
		private TextView nameText;
		private TextView numberText;
		private TextView timeText;
		private RoundedImageView roundImageView;

		private ViewHolder(View root) {
			this.root = root;
			this.imageView = (ImageView) root.findViewById(R.id.log_imageView);
			this.nameText = (TextView) root.findViewById(R.id.log_name);
			this.numberText = (TextView) root.findViewById(R.id.log_number);
			this.timeText = (TextView) root.findViewById(R.id.log_time);
			this.roundImageView = (RoundedImageView) root.findViewById(R.id.round_log_imageView);
		}
	}

	class BlockedHistoryAdapter extends BaseAdapter {

		final BlockedHistoryFragment fragment = BlockedHistoryFragment.this;

		private ArrayList<BlockedNumber> items = new ArrayList<BlockedNumber>();

		public BlockedHistoryAdapter(ArrayList<BlockedNumber> newItems) {
			items = newItems;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public BlockedNumber getItem(int i) {
			return items.get(i);
		}

		@Override
		public long getItemId(int i) {
			// The id is just the position, so it does not stay with an entry after a reload
			// changes the order.
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			ViewHolder holder;
			// A null view means no row is available to recycle, so a row is inflated and its
			// holder attached; otherwise the holder comes back from the tag.
			if (view == null) {
				view = View.inflate(getActivity(), R.layout.row_blocked_history, null);
				holder = new ViewHolder(view);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			BlockedNumber entry = getItem(i);
			// Both image views get their visibility set on every bind, because a recycled row may
			// still show the other view from a previous entry.
			if (entry.getPhotoUri() != null) {
				Bitmap bitmap = ContactsActivity.loadPhoto(getActivity(), Uri.parse(entry.getPhotoUri()));
				holder.roundImageView.setImageBitmap(bitmap);

				holder.roundImageView.setVisibility(View.VISIBLE);
				holder.imageView.setVisibility(View.GONE);
			} else {
				try {
					// display name first letter
					// display text depending on number value

					TextDrawable result = null;

					// A name starting with a non-letter shows up to two leading characters, so
					// "0912345" gives "09" and "5" gives "5". A name starting with a letter shows
					// only its first character, so "Anna" gives "A". colorGenerator picks the
					// colour from the whole name.
					if (!Character.isLetter(entry.name.charAt(0))) {
						result = drawableBuilder.build(String.valueOf(entry.name.substring(0, Math.min(2, entry.name.length()))),
								colorGenerator.getColor(entry.name));

					} else {
						result = drawableBuilder.build(String.valueOf(entry.name.charAt(0)),
								colorGenerator.getColor(entry.name));
					}
					holder.imageView.setImageDrawable(result);
					holder.roundImageView.setVisibility(View.GONE);
					holder.imageView.setVisibility(View.VISIBLE);
				} catch (Exception exception) {
					exception.printStackTrace();
					holder.imageView.setImageResource(R.drawable.ic_account_circle);
					holder.roundImageView.setVisibility(View.GONE);
					holder.imageView.setVisibility(View.VISIBLE);
				}
			}
			// A new listener is set on each bind, replacing the one on a recycled view so the
			// click refers to this row's entry.
			view.setOnClickListener(new BlockedItemClickListener(this, entry));

			holder.nameText.setText(entry.name);
			holder.numberText.setText(entry.number);
			holder.timeText.setText(entry.date);

			return view;
		}
	}
}
