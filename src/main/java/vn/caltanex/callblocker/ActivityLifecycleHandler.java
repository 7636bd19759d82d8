/*
 * Registered as activity lifecycle callbacks, it reapplies the saved language to the application
 * object whenever any activity is created. Every other lifecycle event is left empty.
 */
package vn.caltanex.callblocker;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import vn.caltanex.callblocker.utils.Prefs;

// Applies the chosen language to the application too, so strings read through it follow the choice.
class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {
    /**
     * Held from construction so each creation event applies the language to this same application,
     * whichever activity triggered it.
     */
    final Application application;

    ActivityLifecycleHandler(Application application) {
        this.application = application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Runs on every creation, including re-creation from a saved state, so the choice is
        // applied again each time.
        Prefs.applyLanguage(this.application);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
