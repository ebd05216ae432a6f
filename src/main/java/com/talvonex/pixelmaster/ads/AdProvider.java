/*
 * Base of the ad networks. Each provider builds its banner in load and runs its interstitial in
 * show. On failure it calls back through the shared activity field so the caller can try its
 * fallback network.
 */
package com.talvonex.pixelmaster.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * One ad network. A banner that fails to fill calls activity.showPrimaryAd(), an interstitial
 * that fails calls activity.showSecondaryAd().
 */
public abstract class AdProvider {
    /**
     * Must be assigned before load or show, because every provider's failure listener calls it
     * directly.
     */
    public AdCallback activity;

    /** The network's banner view, ready to be added to a layout. */
    public abstract View load(Context context, String adId);

    /** Loads the network's interstitial and shows it once it is filled. */
    public abstract void show(Activity activity, String adId);
}
