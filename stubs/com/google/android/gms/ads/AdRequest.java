// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, an ad service not served
// here): it serves no ad, and every load reports a failure to its callback.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
