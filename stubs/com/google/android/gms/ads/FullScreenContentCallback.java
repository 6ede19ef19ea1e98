// Stand-in for Google Mobile Ads' FullScreenContentCallback (see AdRequest.java).
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }
}
