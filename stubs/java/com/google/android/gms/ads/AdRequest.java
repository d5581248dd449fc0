// Stand-in for the ad service's request (the ad SDK is not served): no targeting, nothing sent.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
