// Stand-in for Google Mobile Ads' MobileAds: keeps the request configuration the app sets for the
// blank ads it serves; there is no ad service to start.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    public static void initialize(Context context) {
        // Nothing to start: the stand-in serves blank ads without a service.
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
