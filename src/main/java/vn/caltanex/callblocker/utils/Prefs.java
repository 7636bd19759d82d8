/*
 * Static helpers around three preference stores and a few app-level intents and dialogs. Boolean
 * switches go to the named file PREFS_MAIN_NAME, the contacts, log and whitelist JSON strings go
 * to the default shared preferences, and the language is an int in a file of its own. The string
 * getters return "" for absent or unreadable values, which is what callers test before parsing.
 * getLanguage seeds the language from the system locale on first use, and applyLanguage then
 * pushes it into the app's resources. Dialog helpers send button clicks to an ActionCallback; the
 * store helpers open a market link with a web fallback.
 */
package vn.caltanex.callblocker.utils;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.preference.PreferenceManager;

import java.util.Locale;

import vn.caltanex.callblocker.R;
import vn.caltanex.callblocker.activities.MainActivity;
import vn.caltanex.callblocker.callbacks.ActionCallback;

public class Prefs {
    /**
     * Holds only booleans; the key passed in chooses the switch, so the four setters and getters
     * differ only in their default value.
     */
    private static final String PREFS_MAIN_NAME = "vn.caltanex.callblocker.ConnectPreferences";
    private static final String PREF_CONTACTS = "vn.caltanex.callblocker.CONTACT";
    private static final String PREF_LOG = "vn.caltanex.callblocker.LOG";
    private static final String PREF_WHITELIST = "vn.caltanex.callblocker.WHITELIST";
    private static final String LANG_PREF_NAME = "vn.caltanex.callblocker.PREF_LANGUAGE";

    public static void setBooleanPref(Context context, String key, boolean value) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;
        // Mode 0 is private mode; commit writes synchronously and its result is ignored.
        settings = context.getSharedPreferences(PREFS_MAIN_NAME, 0);
        editor = settings.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void setBlockingPref(Context context, String key, boolean value) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;
        settings = context.getSharedPreferences(PREFS_MAIN_NAME, 0);
        editor = settings.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void setPrivateNumbersPref(Context context, String key, boolean value) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;
        settings = context.getSharedPreferences(PREFS_MAIN_NAME, 0);
        editor = settings.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void setUnknownNumbersPref(Context context, String key, boolean value) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;
        settings = context.getSharedPreferences(PREFS_MAIN_NAME, 0);
        editor = settings.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Returns "" when no whitelist is stored or reading fails, never null.
     */
    public static String getWhitelist(Context context) {
        String whitelist = "";
        try {
            SharedPreferences prefs;
            prefs = PreferenceManager
                    .getDefaultSharedPreferences(context);
            whitelist = prefs.getString(PREF_WHITELIST, "");
            if (whitelist == null) whitelist = "";
        } catch (Exception e) {}

        return whitelist;
    }

    /**
     * Replaces the whole stored JSON string; callers pass the full serialized list.
     */
    public static void setContacts(Context context, String data) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString(PREF_CONTACTS, data);
        editor.commit();
    }

    public static void setLog(Context context, String data) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString(PREF_LOG, data);
        editor.commit();
    }

    public static void setWhitelist(Context context, String data) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString(PREF_WHITELIST, data);
        editor.commit();
    }

    /**
     * The shared text is the intro string followed by shareUrl with the package name appended; any
     * failure is only printed.
     */
    public static void shareApp(Context context, String shareUrl) {
        try {
            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
            share.putExtra(
                    Intent.EXTRA_TEXT,
                    String.format("\n%s\n\n%s\n\n",
                            context.getString(R.string.text_app_info_share_intro),
                            shareUrl + context.getPackageName()));

            context.startActivity(Intent.createChooser(share,
                    context.getString(R.string.text_app_info_share_choose_title)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * NEW_TASK allows starting from a non-activity context, and the clear flags make the main
     * screen the only activity in a fresh task.
     */
    public static void openMainActivity(Context context) {
        Intent inToMain = new Intent(context, MainActivity.class);
        inToMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(inToMain);
    }

    /**
     * Sets both the JVM default locale and the resource configuration, so strings loaded after
     * this call use the chosen language.
     */
    public static void applyLanguage(Context context) {
        String langCode = getLanguageCode(context);
        Locale locale = new Locale(langCode);
        Locale.setDefault(locale);
        Configuration config = context.getResources().getConfiguration();
        config.locale = locale;
        context.getResources().updateConfiguration(config, context.getResources()
                .getDisplayMetrics());
    }

    private static AlertDialog.Builder createDialogBuilder(Context context) {
        return new AlertDialog.Builder(context, R.style.dialogTheme);
    }

    public static boolean getBooleanPref(Context context, String key) {
        SharedPreferences settings;
        boolean value;
        settings = context.getSharedPreferences(PREFS_MAIN_NAME, 0);
        value = settings.getBoolean(key, false);
        return value;
    }

    /**
     * Defaults to true, unlike the other getters, so blocking is on until it is stored as false.
     */
    public static boolean getBlockingPref(Context context, String key) {
        SharedPreferences settings;
        boolean value;
        settings = context.getSharedPreferences(PREFS_MAIN_NAME, 0);
        value = settings.getBoolean(key, true);
        return value;
    }

    public static boolean getPrivateNumbersPref(Context context, String key) {
        SharedPreferences settings;
        boolean value;
        settings = context.getSharedPreferences(PREFS_MAIN_NAME, 0);
        value = settings.getBoolean(key, false);
        return value;
    }

    public static boolean getUnknownNumbersPref(Context context, String key) {
        SharedPreferences settings;
        boolean value;
        settings = context.getSharedPreferences(PREFS_MAIN_NAME, 0);
        value = settings.getBoolean(key, false);
        return value;
    }

    /**
     * Returns the stored block-list JSON, or "" when none is stored or reading fails.
     */
    public static String getContacts(Context context) {
        String blocked = "";
        try {
            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(context);
            blocked = prefs.getString(PREF_CONTACTS, "");
            if(blocked == null) blocked = "";
        } catch (Exception e) {}

        return blocked;
    }

    /**
     * Uses the stored code when present; otherwise picks Vietnamese if the system language is
     * "vi", else English, and saves that choice so later calls skip the locale check.
     */
    public static Language getLanguage(Context context) {
        SharedPreferences pref = context.getSharedPreferences(LANG_PREF_NAME,
                Context.MODE_PRIVATE);
        // -1 marks "no language saved yet".
        int langCode = pref.getInt(LANG_PREF_NAME, -1);
        if ( langCode != -1 ) {
            return Language.fromCode(langCode);

        } else {
            String lang = Locale.getDefault().getLanguage();
            langCode = Language.English.getCode();
            if (lang.equalsIgnoreCase("vi"))
                langCode = Language.Vietnamese.getCode();

            setLanguage(context, Language.fromCode(langCode));
            return Language.fromCode(langCode);
        }
    }

    /**
     * Maps the stored language to the locale code used by applyLanguage, with "en" for any other
     * value.
     */
    public static String getLanguageCode(Context context) {
        Language type = getLanguage(context);

        switch (type) {

            case Vietnamese:
                return "vi";

            case English:
                return "en";

            default:
                return "en";
        }
    }

    /**
     * Returns the call log JSON, or "" when none is stored or reading fails.
     */
    public static String getLog(Context context) {
        String blocked = "";

        try {
            SharedPreferences prefs;
            prefs = PreferenceManager
                    .getDefaultSharedPreferences(context);
            blocked = prefs.getString(PREF_LOG, "");
            if (blocked == null)
                blocked = "";
        } catch (Exception ignored) {}

        return blocked;
    }

    /**
     * Stored under the same string used as the file name, as an int from Language.getCode.
     */
    public static void setLanguage(Context context, Language language) {
        SharedPreferences pref = context.getSharedPreferences(LANG_PREF_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor;
        editor = pref.edit();
        editor.putInt(LANG_PREF_NAME, language.getCode());
        editor.commit();
    }

    /**
     * OK calls onConfirm and Cancel calls onCancel on the same callback; a NegativeButtonColorizer
     * is attached to run when the dialog is shown.
     */
    public static void showConfirmDialog(Context context, String message, ActionCallback actionCallback) {
        AlertDialog.Builder builder = createDialogBuilder(context);
        builder.setMessage(message)
                .setPositiveButton(R.string.text_ok, new ConfirmClickListener(actionCallback))
                .setNegativeButton(R.string.text_cancel, new CancelClickListener(actionCallback));
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new NegativeButtonColorizer(dialog, context));
        dialog.show();
    }

    /**
     * Single OK button handled by OkClickListener with the given callback.
     */
    public static void showMessageDialog(Context context, String message, ActionCallback actionCallback) {
        AlertDialog.Builder builder = createDialogBuilder(context);
        builder.setMessage(message)
                .setPositiveButton(R.string.text_ok, new OkClickListener(actionCallback));
        builder.create().show();
    }

    public static void openProVersion(Context context, String marketUrl, String webUrl) {
        // Appends "pro" to this app's package name, e.g. a package ending in "callblocker" becomes
        // one ending in "callblockerpro".
        String packageName = context.getPackageName() + "pro";
        Uri uri = Uri.parse(marketUrl + packageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        // Falls back to the web URL only when no activity can open the market URI; a failure of
        // the fallback is not caught.
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl + packageName)));
        }
    }

    /**
     * Same market-then-web fallback as openProVersion, using this app's own package name.
     */
    public static void openAppStore(Context context, String marketUrl, String webUrl) {
        Uri uri = Uri.parse(marketUrl + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(webUrl + context.getPackageName())));
        }
    }
}
