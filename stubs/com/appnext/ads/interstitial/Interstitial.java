/* Stand-in for the Appnext SDK's interstitial: no ad service here, so a load reports no fill. */
package com.appnext.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Interstitial {
    private Listener listener;

    public Interstitial(Context context, String placementId) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // This always posts a no-fill error, whereas Appnext would request an ad.
        new Handler(Looper.getMainLooper()).post(() -> listener.onError("No fill"));
    }

    /** Shows a loaded ad; none is ever loaded here. */
    public void showAd() {
    }

    public interface Listener {
        void onAdLoaded();

        void onError(String error);
    }
}
