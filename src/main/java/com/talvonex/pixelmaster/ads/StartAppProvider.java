/*
 * Adapts StartApp to the AdProvider contract. The banner reports a failed fill through
 * showPrimaryAd. The interstitial is loaded with a listener that shows it on arrival or calls
 * showSecondaryAd on failure.
 */
package com.talvonex.pixelmaster.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.startapp.android.publish.adsCommon.AdEventListener;
import com.startapp.android.publish.adsCommon.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;

/** StartApp: ads are tied to the app id given at start-up, so the ad id is not used. */
public class StartAppProvider extends AdProvider {

    @Override
    public View load(Context context, String adId) {
        // The banner is built with its listener in one step, with no separate load call here. The
        // empty success callback leaves display to the view itself.
        return new Banner(context, new AdEventListener() {
            @Override
            public void onReceiveAd() {
            }

            @Override
            public void onFailedToReceiveAd() {
                activity.showPrimaryAd();
            }
        });
    }

    @Override
    public void show(Activity context, String adId) {
        final StartAppAd interstitial = new StartAppAd(context);
        // The listener goes in the loadAd call itself, so showing waits for onReceiveAd.
        interstitial.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd() {
                interstitial.showAd();
            }

            @Override
            public void onFailedToReceiveAd() {
                activity.showSecondaryAd();
            }
        });
    }
}
