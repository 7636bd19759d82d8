/*
 * Screen for entering a number to block. onCreate applies the saved language, inflates the layout,
 * binds the widgets and reads the block type, then attaches helper listeners; each listener gets
 * this activity and reaches its package-visible fields. The save button starts hidden, and
 * NumberTextWatcher reveals it once text is typed. A StartApp ad object is kept in step with the
 * back, pause and resume callbacks.
 */
package vn.caltanex.callblocker.activities;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ImageView;

import com.startapp.android.publish.adsCommon.StartAppAd;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import vn.caltanex.callblocker.R;
import vn.caltanex.callblocker.utils.Prefs;

public class AddNumberActivity extends AppCompatActivity {

    private Toolbar toolbar;
    EditText numberEdit;
    FloatingActionButton saveButton;
    ImageView beginImage;

    /**
     * Read from the "value" intent extra and 0 when it is absent; any non-zero value selects the
     * checked image instead of the check image.
     */
    int blockType;

    /**
     * Generic type List<BlockedNumber> for Gson, taken from a TypeToken subclass because a plain
     * class literal would lose the element type.
     */
    Type listType = new ContactListTypeToken(this).getType();
    Gson gson = new Gson();

    private StartAppAd startAppAd = new StartAppAd(this);

    public void setupListeners() {
        this.toolbar.setNavigationOnClickListener(new BackClickListener(this));
        this.numberEdit.addTextChangedListener(new NumberTextWatcher(this));
        this.saveButton.setOnClickListener(new SaveNumberClickListener(this));

        this.beginImage.setOnClickListener(new BeginImageClickListener(this));
    }

    public void setupViews() {
        this.toolbar = (Toolbar) findViewById(R.id.add_toolbar);
        setSupportActionBar(this.toolbar);

        this.blockType = getIntent().getIntExtra("value", 0);

        getSupportActionBar().setTitle(getString(R.string.text_add_number));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        this.saveButton = (FloatingActionButton) findViewById(R.id.add_floating);
        this.numberEdit = (EditText) findViewById(R.id.add_number);

        this.beginImage = (ImageView) findViewById(R.id.image_begin);

        if (this.blockType == 0) {
            beginImage.setImageResource(R.drawable.check);
        } else {
            beginImage.setImageResource(R.drawable.checked);
        }

        // Stays hidden until the watcher sees a non-blank number.
        this.saveButton.hide();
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
        setContentView(R.layout.add_number_activity);
        // Views must be bound before setupListeners runs, or it would call methods on null fields.
        setupViews();
        setupListeners();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.startAppAd.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.startAppAd.onResume();
    }
}
