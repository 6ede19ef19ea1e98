// Stand-in for Google Mobile Ads' AdSize (see AdRequest.java).
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
