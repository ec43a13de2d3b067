// Stand-in for Google Mobile Ads' InterstitialAd: a load serves a blank ad at once through the
// callback; showing it opens a blank full-screen dialog over the activity until it is dismissed.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {

    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        // Calls back at once, inside load; the real SDK loads asynchronously.
        loadCallback.onAdLoaded(new InterstitialAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        Dialog blank = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        blank.setOnDismissListener(dialog -> {
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
        blank.show();
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
        }
    }
}
