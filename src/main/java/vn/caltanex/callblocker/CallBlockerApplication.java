/*
 * Application subclass that reapplies the saved language after every configuration change and
 * registers one lifecycle handler covering all activities when the process starts.
 */
package vn.caltanex.callblocker;

import android.app.Application;
import android.content.res.Configuration;

import vn.caltanex.callblocker.utils.Prefs;

public class CallBlockerApplication extends Application {
    @Override // android.app.Application, android.content.ComponentCallbacks
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs after super, so the saved language is applied over the configuration the framework
        // has just set.
        Prefs.applyLanguage(this);
    }

    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleHandler(this));
    }
}
