/*
 * Hosts the app's main screen: a toolbar, three tab layouts and a frame that starts with the
 * settings fragment. onCreate initialises the ad SDK, inflates the layout and runs setupViews,
 * which also wires the tab listeners. It then asks for the contacts, phone-state and call
 * permissions. Back must be pressed twice within three seconds to leave. Denying any of the three
 * permissions brings up a message dialog.
 */
package vn.caltanex.callblocker.activities;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import vn.caltanex.callblocker.R;
import vn.caltanex.callblocker.ui.SettingsFragment;
import vn.caltanex.callblocker.utils.Prefs;

public class MainActivity extends AppCompatActivity {
    private LinearLayout blacklistLayout;
    private LinearLayout blockingLayout;
    private LinearLayout logLayout;
    TextView blacklistText;
    TextView historyText;
    private Toolbar toolbar;
    TextView settingsText;
    Toast toast = null;
    /**
     * Time of the last back press that showed the exit toast. The starting value of 0 makes the
     * first press always show it.
     */
    long lastBackPressTime = 0;
    private StartAppAd startAppAd = new StartAppAd(this);

    private void checkPermissions() {
        // runtime permissions exist from Android 6.0 on; ask for all three if any is missing
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (checkSelfPermission("android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED
                || checkSelfPermission("android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED
                || checkSelfPermission("android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED)) {
            // Uses request code 0. The answer arrives in onRequestPermissionsResult, which reads
            // results for these three permissions in this order.
            requestPermissions(new String[]{"android.permission.READ_CONTACTS", "android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE"}, 0);
        }
    }

    private void setupViews() {
        try {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.toolbar.setTitle(R.string.app_name);
        this.toolbar.setLogo(R.drawable.toolbar_logo);
        setSupportActionBar(this.toolbar);
        this.blockingLayout = (LinearLayout) findViewById(R.id.blocking_layout);
        this.blacklistLayout = (LinearLayout) findViewById(R.id.blacklist_layout);
        this.logLayout = (LinearLayout) findViewById(R.id.log_layout);
        this.blacklistText = (TextView) findViewById(R.id.txt_blcklist);
        this.settingsText = (TextView) findViewById(R.id.txt_settings);
        this.historyText = (TextView) findViewById(R.id.txt_blocked_history);
        SettingsFragment settingsFragment = new SettingsFragment();
        // All tab selections are cleared before settings is marked, matching the settings fragment
        // added to the frame below.
        resetTabs();
        this.settingsText.setSelected(true);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frame, settingsFragment);
        transaction.commit();
        setupListeners();
    }

    private void setupListeners() {
        this.blockingLayout.setOnClickListener(new BlockingTabClickListener(this));
        this.blacklistLayout.setOnClickListener(new BlacklistTabClickListener(this));
        this.logLayout.setOnClickListener(new LogTabClickListener(this));
    }

    /**
     * Unselects all three tab labels, so that exactly one can then be marked as current.
     */
    final void resetTabs() {
        this.settingsText.setSelected(false);
        this.blacklistText.setSelected(false);
        this.historyText.setSelected(false);
    }

    @Override
    public void onBackPressed() {
        // Example: a press at time t stores t. A second press at t+2000 finds t not below t-1000,
        // so the app exits. A press at t+4000 instead finds t below t+1000 and shows the toast
        // again.
        if (this.lastBackPressTime < System.currentTimeMillis() - 3000) {
            this.toast = Toast.makeText(this, getString(R.string.text_back_to_exit), Toast.LENGTH_LONG);
            this.toast.show();
            this.lastBackPressTime = System.currentTimeMillis();
            return;
        }
        // Both the instance and the static ad back-press calls run before the toast is cancelled
        // and the activity finishes.
        this.startAppAd.onBackPressed();
        StartAppAd.onBackPressed(this);
        if (this.toast != null) {
            this.toast.cancel();
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Prefs.applyLanguage(this);
        // Initialised with the app ID string resource before the layout is inflated.
        StartAppSDK.init(this, getString(R.string.text_startapp_id), true);
        setContentView(R.layout.activity_main);
        setupViews();
        // Below Android 6.0 checkPermissions does nothing, since permissions there are granted at
        // install.
        checkPermissions();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.startAppAd.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A cancelled request yields an empty results array, so the length check treats it as a
        // denial. Refusing any one of the three also shows the dialog.
        if (grantResults.length < 3 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED || grantResults[2] != PackageManager.PERMISSION_GRANTED) {
            Prefs.showMessageDialog(this, getString(R.string.text_need_to_accept_permission), new PermissionDialogListener(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.startAppAd.onResume();
    }
}
