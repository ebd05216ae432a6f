/* Stand-in for the Facebook Audience Network SDK's listener: there is no ad service here. */
package com.facebook.ads;

public interface AdListener {
    void onAdLoaded();

    /**
     * Audience Network passes Ad and AdError here.
     */
    void onError(String message);
}
