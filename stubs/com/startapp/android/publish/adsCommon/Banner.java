/* Stand-in for the StartApp SDK's banner view: no ad service here, so its load reports no fill. */
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class Banner extends View {

    public Banner(Context context, AdEventListener listener) {
        super(context);
        // No ad is ever loaded, so the banner takes no room.
        setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        // This fails from the constructor, whereas StartApp's banner fetches an ad.
        new Handler(Looper.getMainLooper()).post(listener::onFailedToReceiveAd);
    }
}
