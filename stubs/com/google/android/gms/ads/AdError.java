// Stand-in for Google Mobile Ads' AdError: an ad that could not be shown.
package com.google.android.gms.ads;

/**
 * No code or message getters, unlike the real AdError.
 */
public class AdError {
}
