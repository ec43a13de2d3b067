// Stand-in for Google Mobile Ads' LoadAdError: an ad that could not be loaded.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
