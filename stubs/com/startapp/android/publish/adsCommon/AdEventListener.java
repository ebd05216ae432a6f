/* Stand-in for the StartApp SDK's load listener: there is no ad service here. */
package com.startapp.android.publish.adsCommon;

public interface AdEventListener {
    void onReceiveAd();

    /**
     * StartApp passes the Ad to both callbacks.
     */
    void onFailedToReceiveAd();
}
