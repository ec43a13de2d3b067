// Stand-in for the consent SDK's UserMessagingPlatform: one consent information for the process, and a
// form that loads only once an update found consent required (otherwise error 3), or fails with the
// error a test's own call to setLoadError gives.
package com.google.android.ump;

import android.content.Context;

public final class UserMessagingPlatform {

    /** Receives a loaded form. */
    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    /** Receives the error of a form that did not load. */
    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }

    private static final ConsentInformation information = new ConsentInformation();
    private static FormError loadError;

    /** The error later form loads fail with; null lets them load. */
    public static void setLoadError(FormError error) {
        loadError = error;
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return information;
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onLoaded,
            OnConsentFormLoadFailureListener onFailed) {
        // Calls back at once, inside the call; the real load is asynchronous.
        if (loadError != null) {
            onFailed.onConsentFormLoadFailure(loadError);
        } else if (information.getConsentStatus() < 2) {
            onFailed.onConsentFormLoadFailure(new FormError(3, "No consent form is required."));
        } else {
            onLoaded.onConsentFormLoadSuccess(new ConsentForm(information));
        }
    }
}
