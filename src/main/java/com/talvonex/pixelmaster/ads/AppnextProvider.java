/*
 * Adapts Appnext's interstitial to the AdProvider contract. It loads the ad, shows it once loaded
 * and reports any error through showSecondaryAd.
 */
package com.talvonex.pixelmaster.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.appnext.ads.interstitial.Interstitial;

/** Appnext: interstitials only. */
public class AppnextProvider extends AdProvider {

    /** Appnext has no banner here. */
    @Override
    public View load(Context context, String adId) {
        // Fails at once, so a configuration that names this network for a banner gets an exception
        // instead of a view.
        throw new UnsupportedOperationException("Appnext serves interstitials only");
    }

    @Override
    public void show(Activity context, String adId) {
        // adId is passed as the Appnext placement; the listener is set before loadAd so no
        // callback is missed.
        final Interstitial interstitial = new Interstitial(context, adId);
        interstitial.setListener(new Interstitial.Listener() {
            @Override
            public void onAdLoaded() {
                interstitial.showAd();
            }

            @Override
            public void onError(String error) {
                // Any error message, whatever its text, passes control to the secondary network.
                activity.showSecondaryAd();
            }
        });
        interstitial.loadAd();
    }
}
