// Stand-in for Play services' GoogleApiAvailability: reports the services available unless a
// test's own call to setResultCode says otherwise; the error dialog is a plain android AlertDialog.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();
    private static int resultCode = ConnectionResult.SUCCESS;

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /** The result later availability checks report. */
    public static void setResultCode(int code) {
        resultCode = code;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return resultCode;
    }

    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode, DialogInterface.OnCancelListener cancelListener) {
        // Ignores requestCode; the real dialog starts a resolution with it.
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services are not available (error " + errorCode + ").")
                .setOnCancelListener(cancelListener)
                .create();
    }
}
