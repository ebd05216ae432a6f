/* Stand-in for the AdMob SDK's ad request (c_2) and its builder (c_2.a_2): there is no ad service here. */
package com.google.android.gms.ads;

public class c_2 {

    public static class a_2 {
        /** Adds a test device; no ad is served here anyway. */
        public a_2 b(String deviceId) {
            return this;
        }

        /** Builds the request. */
        public c_2 a() {
            return new c_2();
        }
    }
}
