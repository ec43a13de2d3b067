// Stand-in for the consent SDK's ConsentForm: showing it records consent as obtained (status 3) and
// tells its dismiss listener, or closes with the error a test's own call to setShowError gives; the
// user's choices (the IABTCF_* strings) are never written here.
package com.google.android.ump;

import android.app.Activity;

public class ConsentForm {

    /** Told when the form has closed, with its error or null. */
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }

    private static FormError showError;
    private final ConsentInformation information;

    ConsentForm(ConsentInformation information) {
        this.information = information;
    }

    /** The error later forms close with, the status left as it was; null lets them obtain consent. */
    public static void setShowError(FormError error) {
        showError = error;
    }

    public void show(Activity activity, OnConsentFormDismissedListener onDismissed) {
        // No form appears; the listener runs at once, inside show.
        if (showError != null) {
            onDismissed.onConsentFormDismissed(showError);
            return;
        }
        information.status = 3;
        onDismissed.onConsentFormDismissed(null);
    }
}
