/* Stand-in for the Facebook Audience Network interstitial: no ad service here, so a load reports no fill. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // This always fails with no fill, whereas the real one requests an ad.
        new Handler(Looper.getMainLooper()).post(() -> listener.onError("No fill"));
    }

    /** Shows a loaded ad; none is ever loaded here. */
    public void show() {
    }
}
