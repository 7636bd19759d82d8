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
import android.support.v7.app.AlertDialog;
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

import java.lang.reflect.Type;
import java.util.ArrayList;

import lib.json.core.JsonConverter;
import lib.support.content.compat.PermissionCompat;
import vn.caltanex.callblocker.R;
import vn.caltanex.callblocker.activities.ContactsActivity;
import vn.caltanex.callblocker.activities.WhiteListActivity;
import vn.caltanex.callblocker.drawable.TextDrawableFactory;
import vn.caltanex.callblocker.drawable.util.ColorGenerator;
import vn.caltanex.callblocker.receiver.PhoneCallReceiver;
import vn.caltanex.callblocker.utils.BlockedNumber;
import vn.caltanex.callblocker.utils.Prefs;
import vn.caltanex.callblocker.utils.RoundedImageView;

public class BlockedHistoryFragment extends Fragment implements PhoneCallReceiver.CallListener {

	JsonConverter gson = new JsonConverter();

	private View rootView;
	private TextView emptyView;
	private ListView listView;

	ArrayList<BlockedNumber> blockedItems = new ArrayList<BlockedNumber>();

	// list type arrayList
	Type listType = new WhitelistTypeToken(this).getType();

	public static Callback listener;

	private TextDrawableFactory.DrawableBuilder drawableBuilder;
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
	public boolean b(MenuItem item) {
		super.b(item);
		switch (item.getItemId()) {
		case R.id.white_list:
			Intent intentBlackList = new Intent(f(), WhiteListActivity.class);
			startActivity(intentBlackList);
			return true;
		default:
			return super.b(item);
		}
	}

	@Override
	public void P() {
		super.P();
		loadBlockedItems();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		f(true);
		Context mContext = f();
		Prefs.init(mContext);
		rootView = inflater.inflate(R.layout.blacklist_blocked_history_fragment, container, false);
		emptyView = (TextView) rootView.findViewById(R.id.black_textview);
		emptyView.setText(getString(R.string.log_fragment));
		clearButton = (FloatingActionButton) rootView.findViewById(R.id.floating);
		listView = (ListView) rootView.findViewById(R.id.black_list);
		clearButton.setImageResource(R.drawable.ic_delete);
		noteLayout = rootView.findViewById(R.id.ll_note);
		TextDrawableFactory.ConfigBuilder drawableBuilder = TextDrawableFactory.builder().beginConfig();
		drawableBuilder.withBorder(4);
		this.drawableBuilder = drawableBuilder.endConfig().round();

		setupClearButton();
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
		PhoneCallReceiver mPhoneCallListener = new PhoneCallReceiver();
		mPhoneCallListener.setListener(this);

		return rootView;
	}

	private void setupClearButton() {
		clearButton.setOnClickListener(new WhitelistAddClickListener(this));
	}

	private boolean hasCallLogPermission() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
				&& PermissionCompat.checkSelfPermission(f(), "android.permission.READ_CALL_LOG") != PackageManager.PERMISSION_GRANTED;
	}

	// load from pref then updateView
	public void loadBlockedItems() {
		blockedItems = new ArrayList<>();
		if (!Prefs.getBlockedHistory(f()).equals("")) {
			blockedItems = gson.fromJson(Prefs.getBlockedHistory(f()), listType);
		}
		updateView();
	}

	// show delete confirmation
	public void showClearConfirmation() {
		// check if there are any item to delete, if there are no items then
		// there is no need for show confirmation
		if (!Prefs.getBlockedHistory(f()).equals("")) {
			Prefs.showConfirmDialog(f(), getString(R.string.text_confirm_clear_blocked_history), new ClearHistoryListener(this));
		}
	}

	final void updateView() {
		boolean empty = blockedItems.size() != 0;
		clearButton.setEnabled(empty);
		if (empty) {
			clearButton.setBackgroundTintList(f().getResources().getColorStateList(R.color.colorAccent));
			BlockedHistoryAdapter adapter = new BlockedHistoryAdapter(blockedItems);
			listView.setAdapter(adapter);
			listView.setVisibility(hasCallLogPermission() ? View.GONE : View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
		} else {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(hasCallLogPermission() ? View.GONE : View.VISIBLE);
			clearButton.setBackgroundTintList(f().getResources().getColorStateList(R.color.colorLightBlack));
		}
	}

	// to display AlertDialog after click on item in history list
	public void showItemDialog(final BlockedNumber entry) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(f(), R.style.MyAlertDialogStyle);
		dialogBuilder.a(entry.getTitle());
		final String[] items = {
				getString(R.string.text_add_to_blacklist), getString(R.string.text_add_to_whitelist), getString(R.string.text_delete) };
		dialogBuilder.setItems(items, new BlockedItemMenuListener(this, items, entry));

		// show the dialog
		Dialog dialog = dialogBuilder.a();
		dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg);
		dialog.show();
	}

	@Override
	public void onCallReceived() {
		loadBlockedItems();
	}

	public interface Callback {
	}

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
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			ViewHolder holder;
			if (view == null) {
				view = View.inflate(f(), R.layout.row_blocked_history, null);
				holder = new ViewHolder(view);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			BlockedNumber entry = getItem(i);
			if (entry.getPhotoUri() != null) {
				Bitmap bitmap = ContactsActivity.loadPhoto(f(), Uri.parse(entry.getPhotoUri()));
				holder.roundImageView.setImageBitmap(bitmap);

				holder.roundImageView.setVisibility(View.VISIBLE);
				holder.imageView.setVisibility(View.GONE);
			} else {
				try {
					// display name first letter
					// display text depending on number value

					TextDrawableFactory result = null;

					if (!Character.isLetter(entry.name.charAt(0))) {
						result = drawableBuilder.build(String.valueOf(entry.name.substring(0, 2)),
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
				}
			}
			view.setOnClickListener(new BlockedItemClickListener(this, entry));

			holder.nameText.setText(entry.name);
			holder.numberText.setText(entry.number);
			holder.timeText.setText(entry.time);

			return view;
		}
	}
}
