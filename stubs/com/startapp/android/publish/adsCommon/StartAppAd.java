/* Stand-in for the StartApp SDK's interstitial: no ad service here, so a load reports no fill. */
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    /** There is no splash ad here. */
    public static void disableSplash() {
    }

    /** There is no back-press ad here. */
    public static void onBackPressed(Activity activity) {
    }

    public void loadAd(AdEventListener listener) {
        // This always fails at once, whereas StartApp would request an interstitial.
        new Handler(Looper.getMainLooper()).post(listener::onFailedToReceiveAd);
    }

    /** Shows a loaded ad; none is ever loaded here. */
    public void showAd() {
    }
}
