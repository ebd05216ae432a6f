/* Stand-in for the StartApp SDK's start-up call: there is no ad service here. */
package com.startapp.android.publish.adsCommon;

import android.app.Activity;

public class StartAppSDK {

    /** There is nothing to start here. */
    public static void init(Activity activity, String appId, boolean returnAds) {
    }
}
