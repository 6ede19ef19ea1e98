// Stand-in for Google Mobile Ads' AdLoadCallback (see AdRequest.java).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class AdLoadCallback<T> {
    /**
     * Never called in these stubs, because every load ends in noFill.
     */
    public void onAdLoaded(T ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    /** What every load here ends in, told on the main looper as the real SDK does. */
    public static void noFill(AdLoadCallback<?> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(new LoadAdError("No ad: this build has no ads SDK")));
    }
}
