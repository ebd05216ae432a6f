/*
 * Wraps AdMob for the AdProvider contract. A banner failure is turned into showPrimaryAd and an
 * interstitial failure into showSecondaryAd on the shared callback. The interstitial is created,
 * loaded and shown here, while the banner view only gets its failure listener.
 */
package com.talvonex.pixelmaster.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/** AdMob: the banner view is loaded by its caller with a request; the interstitial loads here. */
public class AdMobProvider extends AdProvider {

    @Override
    public View load(Context context, String adId) {
        // Returned without a request; per the class note, the caller loads it, and the listener
        // then covers any failed fill.
        AdView banner = new AdView(context);
        banner.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                activity.showPrimaryAd();
            }
        });
        return banner;
    }

    @Override
    public void show(Activity context, String adId) {
        // A new interstitial is made for each call. It shows itself from onAdLoaded, so show
        // returns before anything appears.
        final InterstitialAd interstitial = new InterstitialAd(context);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitial.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                activity.showSecondaryAd();
            }
        });
        // The listener is attached first so that an immediate load or failure callback is not
        // missed.
        interstitial.loadAd(new AdRequest.Builder().build());
    }
}
