// Stand-in for Google Mobile Ads' AdListener: told when a banner has loaded.
package com.google.android.gms.ads;

/**
 * Has only onAdLoaded; the real class has more callbacks.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }
}
