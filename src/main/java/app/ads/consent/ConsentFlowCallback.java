/*
 * Decides what follows the consent form step: configure ads and report success, re-run the whole
 * consent flow once, or ask the user with a retry dialog. The first re-run raises AdsManager's
 * stored request counter, so later misses show the dialog. Its retry button starts the flow again
 * without changing the counter, and its cancel button ends in onFailure.
 */
package app.ads.consent;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.ads.config.AdsRequestConfiguration;

import com.google.android.gms.ads.MobileAds;

import kotlin.jvm.internal.Intrinsics;

public final class ConsentFlowCallback implements AdsManager.AdsConsentListener {

    /**
     * Captured from requestAdsConsent so a re-run uses the same activity, configuration and final
     * listener.
     */
    final Activity activity;
    final AdsRequestConfiguration requestConfiguration;
    final ConsentListener listener;

    ConsentFlowCallback(Activity activity, AdsRequestConfiguration requestConfiguration, ConsentListener consentListener) {
        this.activity = activity;
        this.requestConfiguration = requestConfiguration;
        this.listener = consentListener;
    }

    /**
     * Retry resets the stored consent info and starts over; the counter is not raised, so each
     * retry can end at the dialog again.
     */
    private static final void retryConsent(Activity activity, AdsRequestConfiguration requestConfiguration, ConsentListener listener, DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(requestConfiguration, "$requestConfiguration");
        Intrinsics.checkNotNullParameter(listener, "$listener");
        AdsManager.requestAdsConsentWithDefaults(activity, true, requestConfiguration, false, listener, 8, null);
    }

    private static final void onDialogDismissed(ConsentListener listener, DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(listener, "$listener");
        listener.onFailure();
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        // Error codes 3 and 4 skip the consent check and report success with ads configured; any
        // other code is handled like a finished form.
        if (errorCode == 3 || errorCode == 4) {
            MobileAds.setRequestConfiguration(AdsManager.buildRequestConfiguration(this.requestConfiguration));
            this.listener.onSuccess();
        } else {
            onReady();
        }
    }

    @Override
    public void onReady() {
        // Uses hasRequiredConsent, which needs only purpose 1 among the consent-only purposes.
        if (AdsManager.hasRequiredConsent(this.activity)) {
            MobileAds.setRequestConfiguration(AdsManager.buildRequestConfiguration(this.requestConfiguration));
            this.listener.onSuccess();
        } else if (AdsManager.requestCountOf(AdsManager.INSTANCE, this.activity) <= 0) {
            AdsManager.bumpRequestCount(AdsManager.INSTANCE, this.activity);
            AdsManager.requestAdsConsentWithDefaults(this.activity, true, this.requestConfiguration, false, this.listener, 8, null);
        } else {
            // The dialog cannot be closed by back or by a tap outside it, so it ends only through
            // retry or cancel.
            new AlertDialog.Builder(this.activity)
                    .setTitle(ConsentStrings.dialogTitle)
                    .setMessage(this.activity.getString(
                            ConsentStrings.dialogMessage, this.activity.getString(
                                    ConsentStrings.messageArgument)
                            )
                    )
                    .setPositiveButton(ConsentStrings.retryButton,
                                    (dialog, which) ->
                                            retryConsent(
                                                    this.activity,
                                                    this.requestConfiguration,
                                                    this.listener,
                                                    dialog,
                                                    which))
                    .setNegativeButton(ConsentStrings.cancelButton,
                            (dialog, which) ->
                                    onDialogDismissed(
                                            this.listener,
                                            dialog,
                                            which))
                    .setCancelable(false)
                    .create()
                    .show();
        }

    }
}
