/* Stand-in for the StartApp SDK's start-up call (e_2): there is no ad service here. */
package com.startapp.android.publish.adsCommon;

import android.app.Activity;

public class e_2 {

    /** Starts the SDK for the app id; there is nothing to start here. */
    public static void a(Activity activity, String appId, boolean returnAds) {
    }
}
