// Stand-in for the StartApp ad SDK's StartAppAd (an ad service, not rebuilt): shows no ads.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public static void onBackPressed(Activity activity) {
    }

    public void onBackPressed() {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
