/* Stand-in for the AdMob SDK's ad request and its builder: there is no ad service here. */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        /** No ad is served here anyway. */
        public Builder addTestDevice(String deviceId) {
            // Drops the id AdMob would record.
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
