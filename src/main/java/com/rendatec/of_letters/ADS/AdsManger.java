package com.rendatec.of_letters.ADS;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.rendatec.of_letters.Globalv;

/**
 * Shows the banner and interstitial ads chosen in Globalv, and holds the signed-in user's id, name
 * and picture (uid is null for a guest). Updat_portfile saves the name and picture under PROFILE.
 */
public class AdsManger {
    public static final String PROFILE = "PREFERENCES_profile";
    public static String uid, myname, img;
    Context context;
    Globalv globalv;

    public AdsManger(Context context) {
        this.context = context;
        globalv = (Globalv) context.getApplicationContext();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        uid = user == null ? null : user.getUid();
        SharedPreferences profile = context.getSharedPreferences(PROFILE, 0);
        myname = user == null ? null : profile.getString(uid + "_name", user.getPhoneNumber());
        // until a picture is chosen, the same placeholder that guests get
        img = user == null ? null : profile.getString(uid + "_img", "drawable://2131165270");
    }

    public void ShowBannerGlobal(RelativeLayout layout) {
        if (globalv.getBanner().equals("admob")) {
            AdView adView = new AdView(context);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(globalv.getAdmob_Banner());
            layout.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    /** Shows an interstitial, then calls onAdfinished once it is closed, or at once if none shows. */
    public void showinterGlobal(final AdFinished adFinished) {
        if (!globalv.getAds_chose().equals("admob") || !(context instanceof Activity)) {
            adFinished.onAdfinished();
            return;
        }
        InterstitialAd.load(context, globalv.getAdmob_inter(), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        adFinished.onAdfinished();
                    }
                });
                interstitialAd.show((Activity) context);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d("AdsManger", "interstitial: " + loadAdError.getMessage());
                adFinished.onAdfinished();
            }
        });
    }

    public interface AdFinished {
        void onAdfinished();
    }
}
