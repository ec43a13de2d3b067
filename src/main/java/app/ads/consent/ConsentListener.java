/*
 * Final outcome of the consent flow that AdsManager.requestAdsConsent starts.
 */
package app.ads.consent;

public interface ConsentListener {

    void onSuccess();
    void onFailure();

}
