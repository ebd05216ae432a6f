/*
 * Adapts Facebook Audience Network to the AdProvider contract. Both formats are created with the
 * placement id and loaded here. A banner error calls showPrimaryAd, and an interstitial error
 * calls showSecondaryAd.
 */
package com.talvonex.pixelmaster.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

/** Facebook Audience Network: banner and interstitial by placement id. */
public class FacebookProvider extends AdProvider {

    @Override
    public View load(Context context, String adId) {
        AdView banner = new AdView(context, adId);
        banner.setAdListener(new AdListener() {
            // Nothing to do on success: the banner view is already handed to the caller and shows
            // its ad once filled.
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onError(String message) {
                activity.showPrimaryAd();
            }
        });
        // Unlike the AdMob banner, this one starts its own request before being returned.
        banner.loadAd();
        return banner;
    }

    @Override
    public void show(Activity context, String adId) {
        // The interstitial shows itself from onAdLoaded, so show returns while the request is
        // still pending.
        final InterstitialAd interstitial = new InterstitialAd(context, adId);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitial.show();
            }

            @Override
            public void onError(String message) {
                activity.showSecondaryAd();
            }
        });
        interstitial.loadAd();
    }
}
