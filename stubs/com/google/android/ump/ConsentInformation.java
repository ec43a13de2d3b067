// Stand-in for the consent SDK's ConsentInformation: the consent status, 0 unknown, 1 not required,
// 2 required, 3 obtained, kept for the process. An update finds consent not required unless a test's
// own call to setRequired says otherwise, or the user is under age.
package com.google.android.ump;

import android.app.Activity;

public class ConsentInformation {

    /** Told when an update has finished. */
    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    /** Told when an update has failed. */
    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    private static boolean required;
    int status;

    /** Whether later updates find consent required. */
    public static void setRequired(boolean consentRequired) {
        required = consentRequired;
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
            OnConsentInfoUpdateSuccessListener onUpdated, OnConsentInfoUpdateFailureListener onFailed) {
        status = !required || parameters.underAge ? 1 : status == 3 ? 3 : 2;
        // onFailed is never called; the real update can fail and runs asynchronously.
        onUpdated.onConsentInfoUpdateSuccess();
    }

    public int getConsentStatus() {
        return status;
    }

    public void reset() {
        status = 0;
    }
}
