/*
 * An empty AdListener that replaces a banner's first listener once an ad has loaded.
 */
package app.ads.consent;

import com.google.android.gms.ads.AdListener;

public final class BannerAdListener extends AdListener {

    BannerAdListener() {
    }

}
