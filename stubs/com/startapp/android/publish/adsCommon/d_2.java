/* Stand-in for the StartApp SDK's interstitial (d_2): no ad service here, so a load reports no fill. */
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class d_2 {

    public d_2(Context context) {
    }

    /** Turns the splash ad off; there is none here. */
    public static void r() {
    }

    /** The back-press ad: there is none to show here. */
    public static void b(Activity activity) {
    }

    public void loadAd(AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onFailedToReceiveAd);
    }

    /** Shows a loaded ad; none is ever loaded here. */
    public void showAd() {
    }
}
