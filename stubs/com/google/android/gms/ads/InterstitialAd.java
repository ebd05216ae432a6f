/* Stand-in for the AdMob SDK's interstitial: no ad service here, so a load reports no fill. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Skips AdMob's check that throws when no unit id is set.
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(AdView.ERROR_CODE_NO_FILL));
    }

    /** Shows a loaded ad; none is ever loaded here. */
    public void show() {
    }
}
