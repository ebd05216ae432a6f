/* Stand-in for the Facebook Audience Network banner view: no ad service here, so a load reports no fill. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View {
    private AdListener listener;

    public AdView(Context context, String placementId) {
        super(context);
        // No ad is ever loaded, so the banner takes no room.
        setLayoutParams(new ViewGroup.LayoutParams(0, 0));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // This always posts a no-fill error, whereas Audience Network would request a banner.
        new Handler(Looper.getMainLooper()).post(() -> listener.onError("No fill"));
    }
}
