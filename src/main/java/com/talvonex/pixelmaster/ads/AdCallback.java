/*
 * Fallback hooks that an AdProvider reaches through its activity field when its own network fails
 * to fill.
 */
package com.talvonex.pixelmaster.ads;

/** What a provider calls when its ad could not be filled, so that another network is tried. */
public interface AdCallback {
    void showPrimaryAd();

    void showSecondaryAd();
}
