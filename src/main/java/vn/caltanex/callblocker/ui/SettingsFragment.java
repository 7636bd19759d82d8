/*
 * Builds the settings screen: a master blocking switch, toggles for blocking all calls, private
 * numbers and unknown numbers, a white-list link, a choice of language, and share, rate and store
 * links. When the view is created, each setting is read from Prefs under a fixed key and drawn as
 * a switch or as a checked or unchecked icon. Each listener object is given this fragment, and the
 * package-visible fields and methods such as updateAllCallsState and confirmLanguageChange are
 * what those objects can reach. onCreateView runs initViews before setListeners because the
 * listeners are attached to views that initViews finds.
 */
package vn.caltanex.callblocker.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import android.support.v4.app.Fragment;

import vn.caltanex.callblocker.R;
import vn.caltanex.callblocker.activities.WhiteListActivity;
import vn.caltanex.callblocker.utils.Language;
import vn.caltanex.callblocker.utils.Prefs;

public class SettingsFragment extends Fragment {
    private RelativeLayout allCallsLayout;
    private ImageView allSwitchIcon;
    LinearLayout buyProLayout;
    /**
     * Set from the stored preference before setListeners attaches its checked-change listener, so
     * that initial setChecked call reaches no listener.
     */
    Switch blockingSwitch;
    private RelativeLayout blockingLayout;
    ImageView enCheckIcon;
    LinearLayout moreAppLayout;
    LinearLayout rateAppLayout;
    private RelativeLayout privateNumberLayout;
    ImageView privateSwitchIcon;
    private View rootView;
    LinearLayout shareAppLayout;
    LinearLayout usaFlagLayout;
    ImageView unknownSwitchIcon;
    private RelativeLayout unknownNumberLayout;
    LinearLayout viFlagLayout;
    ImageView viCheckIcon;
    private RelativeLayout whiteListLayout;

    /**
     * Must run after initViews, because every field used here is assigned there.
     */
    private void setListeners() {
        this.blockingLayout.setOnClickListener(new BlockingToggleListener(this));
        // The switch gets a separate listener from its row, so a tap on either one reaches a
        // handler.
        this.blockingSwitch.setOnCheckedChangeListener(new BlockingCheckedListener(this));
        this.allCallsLayout.setOnClickListener(new AllCallsToggleListener(this));
        this.privateNumberLayout.setOnClickListener(new PrivateNumbersToggleListener(this));
        this.unknownNumberLayout.setOnClickListener(new UnknownNumbersToggleListener(this));
        this.whiteListLayout.setOnClickListener(new WhiteListOpenListener(this));
    }

    private void initViews() {
        this.blockingLayout = (RelativeLayout) this.rootView.findViewById(R.id.blocking);
        this.privateNumberLayout = (RelativeLayout) this.rootView.findViewById(R.id.private_number);
        this.unknownNumberLayout = (RelativeLayout) this.rootView.findViewById(R.id.unknown_number);
        this.allCallsLayout = (RelativeLayout) this.rootView.findViewById(R.id.all_calls);
        this.whiteListLayout = (RelativeLayout) this.rootView.findViewById(R.id.white_list);



        this.blockingSwitch = (Switch) this.rootView.findViewById(R.id.switch_on_off);
        this.privateSwitchIcon = (ImageView) this.rootView.findViewById(R.id.private_switch);
        this.unknownSwitchIcon = (ImageView) this.rootView.findViewById(R.id.unknown_switch);
        this.allSwitchIcon = (ImageView) this.rootView.findViewById(R.id.all_switch);

        this.viFlagLayout = (LinearLayout) this.rootView.findViewById(R.id.ln_flag_vi);
        this.usaFlagLayout = (LinearLayout) this.rootView.findViewById(R.id.ln_flag_usa);
        this.viCheckIcon = (ImageView) this.rootView.findViewById(R.id.im_vi_check);
        this.enCheckIcon = (ImageView) this.rootView.findViewById(R.id.im_en_check);

        this.buyProLayout = (LinearLayout) this.rootView.findViewById(R.id.ln_buy_pro_version);

        this.shareAppLayout = (LinearLayout) this.rootView.findViewById(R.id.ln_share_app);
        this.rateAppLayout = (LinearLayout) this.rootView.findViewById(R.id.ln_rate_app);
        this.moreAppLayout = (LinearLayout) this.rootView.findViewById(R.id.ln_more_app);
        // Each preference here is read with its own getter and key; this method only draws the
        // stored state and writes nothing.
        if (Prefs.getBlockingPref(getActivity(), "vn.caltanex.callblocker.BLOCKING")) {
            this.blockingSwitch.setChecked(true);
        } else {
            this.blockingSwitch.setChecked(false);
        }
        if (Prefs.getPrivateNumbersPref(getActivity(), "vn.caltanex.callblocker.PRIVATE_NUMBERS")) {
            this.privateSwitchIcon.setImageResource(R.drawable.checked);
        } else {
            this.privateSwitchIcon.setImageResource(R.drawable.check);
        }
        if (Prefs.getUnknownNumbersPref(getActivity(), "vn.caltanex.callblocker.UNKNOWN_NUMBERS")) {
            this.unknownSwitchIcon.setImageResource(R.drawable.checked);
        } else {
            this.unknownSwitchIcon.setImageResource(R.drawable.check);
        }
        // This icon is drawn again by updateAllCallsState(false) below, which also sets whether
        // the private and unknown rows are visible.
        if (Prefs.getBooleanPref(getActivity(), "vn.caltanex.callblocker.ALL_CALLS")) {
            this.allSwitchIcon.setImageResource(R.drawable.checked);
        } else {
            this.allSwitchIcon.setImageResource(R.drawable.check);
        }
        // These four links get their listeners here rather than in setListeners; the two language
        // rows get theirs from updateLanguageView.
        this.buyProLayout.setOnClickListener(new SamsungStoreClickListener(this));
        this.shareAppLayout.setOnClickListener(new ShareAppClickListener(this));
        this.rateAppLayout.setOnClickListener(new RateAppClickListener(this));
        this.moreAppLayout.setOnClickListener(new StoreLinkClickListener(this));
        // Passing false only redraws from the stored value and does not toggle it.
        updateAllCallsState(false);
        updateLanguageView(Prefs.getLanguage(getActivity()));
    }

    // Optionally toggles the "all calls" setting, then shows its state and hides the per-type options while it is on.
    void updateAllCallsState(boolean updateValue) {
        // The value is read before the write so the toggle can invert it: a stored false becomes
        // true, and the second read below sees the new value.
        boolean checked = Prefs.getBooleanPref(getActivity(), "vn.caltanex.callblocker.ALL_CALLS");
        if (updateValue) {
            Prefs.setBooleanPref(getActivity(), "vn.caltanex.callblocker.ALL_CALLS", !checked);
        }
        // While blocking all calls is on, the private and unknown rows are hidden; turning it off
        // shows them again.
        if (Prefs.getBooleanPref(getActivity(), "vn.caltanex.callblocker.ALL_CALLS")) {
            this.allSwitchIcon.setImageResource(R.drawable.checked);
            this.privateNumberLayout.setVisibility(View.GONE);
            this.unknownNumberLayout.setVisibility(View.GONE);
            return;
        }
        this.allSwitchIcon.setImageResource(R.drawable.check);
        this.privateNumberLayout.setVisibility(View.VISIBLE);
        this.unknownNumberLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // super is called once in every case and again for items other than the white list, and
        // that second result is returned.
        super.onOptionsItemSelected(item);
        if (item.getItemId() != R.id.white_list) {
            return super.onOptionsItemSelected(item);
        }
        startActivity(new Intent(getActivity(), WhiteListActivity.class));
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // The language is applied before inflating, so any resource lookups made during inflation
        // happen after it is set.
        Prefs.applyLanguage(getActivity());

        this.rootView = inflater.inflate(R.layout.settings_fragment, container, false);
        initViews();
        setListeners();
        return this.rootView;
    }

    private void updateLanguageView(Language language) {
        // Only the language that is not selected gets a listener, so tapping the active flag does
        // nothing; any value other than English is drawn as Vietnamese.
        if (language == Language.English) {
            this.viCheckIcon.setVisibility(View.GONE);
            this.enCheckIcon.setVisibility(View.VISIBLE);
            this.usaFlagLayout.setOnClickListener(null);
            this.viFlagLayout.setOnClickListener(new VietnameseClickListener(this));
            return;
        }
        this.viCheckIcon.setVisibility(View.VISIBLE);
        this.enCheckIcon.setVisibility(View.GONE);
        this.viFlagLayout.setOnClickListener(null);
        this.usaFlagLayout.setOnClickListener(new EnglishClickListener(this));
    }

    void confirmLanguageChange(Language language) {
        // Nothing changes until the user confirms; LanguageChangeCallback receives the chosen
        // language to act on.
        Prefs.showConfirmDialog(getActivity(), getString(R.string.text_confirm_change_language), new LanguageChangeCallback(this, language));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main, menu);
    }
}
