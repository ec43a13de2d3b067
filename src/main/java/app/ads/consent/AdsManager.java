/*
 * Runs the ad consent flow and loads ads. requestAdsConsent first checks the TCF strings stored in
 * default SharedPreferences; if they fall short, it asks the User Messaging Platform for fresh
 * consent info, loads its form, shows it when the consent status is 2, and hands the outcome to a
 * ConsentFlowCallback. On every success path MobileAds.setRequestConfiguration runs before
 * ConsentListener.onSuccess. A request counter kept in the same preferences lets the callback
 * re-run the flow once before it asks the user. Banner and interstitial loading share one empty
 * AdRequest and one adaptive banner size calculation.
 */
package app.ads.consent;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import app.ads.config.AdsRequestConfiguration;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Has no field of its own beyond INSTANCE, which lets the static entry points reach the private
 * helpers.
 */
public final class AdsManager {

    /**
     * Callback from the consent-form step used by the flow.
     */
    public interface AdsConsentListener {
        /**
         * Called when the form step ends with nothing to report as an error, whether or not a form
         * was shown.
         */
        void onReady();
        /**
         * Gets the UMP FormError code and message when the form fails to load or reports an error
         * after it closes.
         */
        void onError(int errorCode, String errorMessage);
    }

    public static final AdsManager INSTANCE = new AdsManager();

    /**
     * The listener is called later from UMP callbacks, or right away when the stored consent is
     * already enough.
     */
    public static final void requestAdsConsent(Activity activity, boolean resetConsentInformation, AdsRequestConfiguration requestConfig, boolean allowRetry, ConsentListener listener) {
        // A null argument fails here with an exception before any consent work starts.
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(requestConfig, "requestConfiguration");
        Intrinsics.checkNotNullParameter(listener, "listener");
        // Unless a reset is asked for, stored TCF strings that already grant the needed consents
        // skip the form and ads are configured at once.
        if (!resetConsentInformation && INSTANCE.checkConsent(activity)) {
            MobileAds.setRequestConfiguration(buildRequestConfiguration(requestConfig));
            listener.onSuccess();
            return;
        }
        // Only TRUE marks the UMP request as under the age of consent; FALSE and UNSPECIFIED both
        // send false.
        final boolean underAge =
                switch (requestConfig.getTagForUnderAgeOfConsent()) {
                    case TRUE -> true;
                    default -> false;
                };
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        if (resetConsentInformation) {
            // Returns the stored UMP consent state to its default before the update is requested.
            consentInformation.reset();
        }
        // A failed update does not end the flow: applyConfigAndNotify still configures ads and
        // reports success.
        consentInformation.requestConsentInfoUpdate(
                activity,
                new ConsentRequestParameters.Builder()
                        .setTagForUnderAgeOfConsent(underAge)
                        .build(),
                () -> onConsentInfoUpdated(activity, consentInformation, requestConfig, listener),
                error -> applyConfigAndNotify(requestConfig, listener, error)
        );
    }

    /**
     * One empty request serves banners and interstitials; consent settings reach the SDK through
     * the global request configuration that this class sets.
     */
    public static final AdRequest buildAdRequest() {
        AdRequest build = new AdRequest.Builder().build();
        Intrinsics.checkNotNullExpressionValue(build, "build(...)");
        return build;
    }

    public static final RequestConfiguration buildRequestConfiguration(AdsRequestConfiguration configuration) {
        Intrinsics.checkNotNullParameter(configuration, "configuration");
        // Devices in this list are served test ads; the IDs are passed through as given.
        List<String> testDeviceIds = CollectionsKt.listOf(
                "B3EEABB8EE11C2BE770B684D95219ECB",
                "86FC5242B7FF273578FB36976F495CAB",
                "B9ADDD476DD7212194101C9DC8407BFF",
                "125385D5BE8BD8FFEAC98C07C8CB9916",
                "9237E6C269AAC1B93BBCDE9790CA1736",
                "A7705F14AAB813AE313F0168F16B6018",
                "93B66041BCAABB67A408C9B3E5F1712F",
                "67C1C514E2C8EB969026AD473F17F47E",
                "4BE06B394D7D05855E2F4EF73804C04E",
                "80A970F776F7221C061F9AF767BCF0B1",
                "1A4F9A5661E433C48A86397F16CF4656",
                "88BF3291CA7EC1EBB8ECDFDB04C22DCE",
                "FCE7F7804012C658827E15A28F5FC8BE",
                "8926A14D141A029A718C05EA28004C7B",
                "4FAC34FEDE45C8370366AE20C024CB8E",
                "FF5B7726E0588868EE9D73D05A8D3D49",
                "EBEBF8E3DF20EBDB04E19149A6EA1DBF",
                "CEE885BD245CF3B621301AB523720D45",
                "D691C189F59ED01E1569D92AD7EDA685",
                "8159466ED85F8C035887EDC05D9F211A",
                "A7E7B01E746F24C307775D3F1A6C8874",
                "C6ECC9D166F836FED663E29FA63403A2",
                "6C37535A597E03DFE5D27E21C1E19109",
                "4C9856A902311A23EF01C8A492A94993",
                "7BC77B907A61512E95CB71601B133639",
                "4949732B9A3FDE9E2229BCE6917F4577",
                "1FA988799BF2DF8A60ADBB16E55A5C55",
                "653003083BB050B66E4E4AF52C8513EC"
        );
        // Each tag becomes the SDK's tri-state int (FALSE 0, TRUE 1, UNSPECIFIED -1), and an enum
        // value that is not listed throws NoWhenBranchMatchedException.
        RequestConfiguration build = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).setTagForChildDirectedTreatment(
                switch (configuration.getTagForChildDirectedTreatment()) {
                    case FALSE -> 0;
                    case UNSPECIFIED -> -1;
                    case TRUE -> 1;
                    default -> throw new NoWhenBranchMatchedException();
                }
        ).setTagForUnderAgeOfConsent(
                switch (configuration.getTagForUnderAgeOfConsent()) {
                    case FALSE -> 0;
                    case UNSPECIFIED -> -1;
                    case TRUE -> 1;
                    default -> throw new NoWhenBranchMatchedException();
                }
        ).setMaxAdContentRating(
                switch (configuration.getMaxAdContentRating()) {
                    // Each rating maps to its letter code, and UNSPECIFIED maps to an empty
                    // string.
                    case RATING_G -> "G";
                    case RATING_MA -> "MA";
                    case RATING_PG -> "PG";
                    case RATING_T -> "T";
                    case UNSPECIFIED -> "";
                    default -> throw new NoWhenBranchMatchedException();
                }
        ).build();
        Intrinsics.checkNotNullExpressionValue(build, "build(...)");
        return build;
    }

    private AdsManager() { }

    /**
     * When bit value 8 is set in defaultsMask, allowRetry is replaced by false before delegating;
     * ConsentFlowCallback always passes mask 8.
     */
    public static void requestAdsConsentWithDefaults(Activity activity, boolean resetConsentInformation, AdsRequestConfiguration requestConfig, boolean allowRetry, ConsentListener listener, int defaultsMask, Object defaultsMarker) {
        if ((defaultsMask & 8) != 0) {
            allowRetry = false;
        }
        requestAdsConsent(activity, resetConsentInformation, requestConfig, allowRetry, listener);
    }

    /**
     * Runs after a successful consent info update and moves on to the form step, wrapping the
     * caller's listener in a ConsentFlowCallback that turns the form outcome into the final
     * result.
     */
    private static final void onConsentInfoUpdated(Activity activity, ConsentInformation consentInformation, AdsRequestConfiguration requestConfig, ConsentListener listener) {
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(requestConfig, "$requestConfiguration");
        Intrinsics.checkNotNullParameter(listener, "$listener");
        Intrinsics.checkNotNull(consentInformation);
        INSTANCE.loadConsentForm(activity, consentInformation, new ConsentFlowCallback(activity, requestConfig, listener));
    }

    /**
     * The error is not inspected, so any update failure leads straight to configured ads and
     * onSuccess.
     */
    private static final void applyConfigAndNotify(AdsRequestConfiguration requestConfig, ConsentListener listener, FormError error) {
        Intrinsics.checkNotNullParameter(requestConfig, "$requestConfiguration");
        Intrinsics.checkNotNullParameter(listener, "$listener");
        MobileAds.setRequestConfiguration(buildRequestConfiguration(requestConfig));
        listener.onSuccess();
    }

    /**
     * Static bridges that let ConsentFlowCallback read and raise the private request counter
     * through INSTANCE.
     */
    public static final int requestCountOf(AdsManager adsManager, Context context) {
        return adsManager.getRequestCount(context);
    }

    public static final void bumpRequestCount(AdsManager adsManager, Context context) {
        adsManager.incrementRequestCount(context);
    }

    /**
     * Same test as checkConsent except that only purpose 1 must be consent-based, so it passes
     * cases that checkConsent rejects. Example: purpose bits 1, 2, 7, 9 and 10 set, plus position
     * 755 in the vendor consents, pass here but fail checkConsent, which also needs purposes 3 and
     * 4. ConsentFlowCallback.onReady relies on this check.
     */
    public static final boolean hasRequiredConsent(Context context) {
        boolean missing = false;
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key reads as an empty string, which isConsentBitSet treats as every bit unset.
        String purposeConsents = sharedPreferences.getString("IABTCF_PurposeConsents", "");
        if (purposeConsents == null) {
            purposeConsents = "";
        }
        String vendorConsents = sharedPreferences.getString("IABTCF_VendorConsents", "");
        if (vendorConsents == null) {
            vendorConsents = "";
        }
        String vendorLegitimateInterests = sharedPreferences.getString("IABTCF_VendorLegitimateInterests", "");
        if (vendorLegitimateInterests == null) {
            vendorLegitimateInterests = "";
        }
        String purposeLegitimateInterests = sharedPreferences.getString("IABTCF_PurposeLegitimateInterests", "");
        if (purposeLegitimateInterests == null) {
            purposeLegitimateInterests = "";
        }
        // Position 755 is read from both vendor strings, and these two flags gate every purpose
        // check below.
        boolean vendorConsented = INSTANCE.isConsentBitSet(vendorConsents, 755);
        boolean vendorLegitimateInterest = INSTANCE.isConsentBitSet(vendorLegitimateInterests, 755);
        if (!INSTANCE.allPurposesConsented(CollectionsKt.listOf(1), purposeConsents, vendorConsented) || !INSTANCE.allVendorsConsented(CollectionsKt.listOf(2, 7, 9, 10), purposeConsents, purposeLegitimateInterests, vendorConsented, vendorLegitimateInterest)) {
            missing = true;
        }
        return !missing;
    }

    /**
     * Decides whether the form can be skipped: purposes 1, 3 and 4 must have consent bits together
     * with the vendor consent flag, and purposes 2, 7, 9 and 10 must each pass either by consent
     * or by legitimate interest.
     */
    private final boolean checkConsent(Context context) {
        boolean missing = false;
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(context);
        String purposeConsents = sharedPreferences.getString("IABTCF_PurposeConsents", "");
        if (purposeConsents == null) {
            purposeConsents = "";
        }
        String vendorConsents = sharedPreferences.getString("IABTCF_VendorConsents", "");
        if (vendorConsents == null) {
            vendorConsents = "";
        }
        String vendorLegitimateInterests = sharedPreferences.getString("IABTCF_VendorLegitimateInterests", "");
        if (vendorLegitimateInterests == null) {
            vendorLegitimateInterests = "";
        }
        String purposeLegitimateInterests = sharedPreferences.getString("IABTCF_PurposeLegitimateInterests", "");
        if (purposeLegitimateInterests == null) {
            purposeLegitimateInterests = "";
        }
        boolean vendorConsented = isConsentBitSet(vendorConsents, 755);
        boolean vendorLegitimateInterest = isConsentBitSet(vendorLegitimateInterests, 755);
        List<Integer> consentPurposes = CollectionsKt.listOf(1, 3, 4);
        List<Integer> interestPurposes = CollectionsKt.listOf(2, 7, 9, 10);
        if (!allPurposesConsented(consentPurposes, purposeConsents, vendorConsented) || !allVendorsConsented(interestPurposes, purposeConsents, purposeLegitimateInterests, vendorConsented, vendorLegitimateInterest)) {
            missing = true;
        }
        return !missing;
    }

    /**
     * True only when every listed purpose bit is set in purposeConsents and vendorConsented holds;
     * an empty list leaves just vendorConsented. The loop stops at the first unset purpose.
     * Example: purposes [1, 3, 4] with consents "1101" stop at purpose 3, whose character is 0,
     * and the result is false.
     */
    private final boolean allPurposesConsented(List<Integer> purposes, String purposeConsents, boolean vendorConsented) {
        boolean all;
        if (purposes instanceof Collection && purposes.isEmpty()) {
            all = true;
        } else {
            Iterator<Integer> it = purposes.iterator();
            while (true) {
                if (!it.hasNext()) {
                    all = true;
                    break;
                } else if (!isConsentBitSet(purposeConsents, it.next())) {
                    all = false;
                    break;
                } else {
                    all = true;
                }
            }
        }
        return all && vendorConsented;
    }

    /**
     * A purpose passes if its legitimate-interest bit is set and the vendor has legitimate
     * interest, or if its consent bit is set and the vendor has consent. The first purpose that
     * meets neither makes the result false, and an empty list gives true. Example: purpose 2 with
     * legitimate-interest string "01", an empty consent string and vendorLegitimateInterest true
     * passes by the first route.
     */
    private final boolean allVendorsConsented(List<Integer> purposes, String purposeConsents, String purposeLegitimateInterests, boolean vendorConsented, boolean vendorLegitimateInterest) {
        boolean all;
        if (!(purposes instanceof Collection) || !purposes.isEmpty()) {
            Iterator<Integer> it = purposes.iterator();
            while (true) {
                if (!it.hasNext()) {
                    all = true;
                    break;
                }
                int purpose = it.next();
                if ((!isConsentBitSet(purposeLegitimateInterests, purpose) || !vendorLegitimateInterest) && (!isConsentBitSet(purposeConsents, purpose) || !vendorConsented)) {
                    all = false;
                    break;
                }
            }
        } else {
            all = true;
        }
        return all;
    }

    /**
     * Counts how often the flow was re-run for missing consent; an absent key reads as 0.
     */
    private final int getRequestCount(Context context) {
        return
                PreferenceManager.getDefaultSharedPreferences(context)
                        .getInt(
                                "com.vmsoft.ads.consent.request.count",
                                0);
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so a
     * read right after this sees the new count.
     */
    private final void incrementRequestCount(Context context) {
        int count = getRequestCount(context) + 1;
        SharedPreferences.Editor edit =
                PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putInt("com.vmsoft.ads.consent.request.count", count);
        edit.apply();
    }

    // Checks the 1-based position in a TCF bit string.
    private final boolean isConsentBitSet(String bits, int position) {
        // Positions past the end of the string read as unset, so a short or empty string does not
        // throw; position must be at least 1. Example: bits "101" with position 3 checks index 2
        // and gives true, and position 4 gives false.
        return bits.length() >= position && bits.charAt(position - 1) == '1';
    }

    /**
     * Returns the anchored adaptive banner size for a width turned from pixels into dp by dividing
     * by the screen density. When the view has not been laid out yet (width 0), the full screen
     * width is used. Example: a 1080 px width at density 2.75 gives 392 dp after the int cast.
     */
    private final AdSize getAdSize(Context context, View view) {
        int smallestScreenWidthDp = context.getResources().getConfiguration().smallestScreenWidthDp;
        int orientation = context.getResources().getConfiguration().orientation;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float density = displayMetrics.density;
        int width = displayMetrics.widthPixels;
        // A medium-density screen with smallest width 600 dp in landscape uses the fixed banner
        // width instead of the measured one.
        if (displayMetrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM && smallestScreenWidthDp == 600 && orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // BANNER's width is already in dp and medium density is 1.0, so the later division
            // leaves it unchanged.
            width = AdSize.BANNER.getWidth();
        } else if (view.getWidth() > 0) {
            width = view.getWidth();
        }
        AdSize currentOrientationAnchoredAdaptiveBannerAdSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, (int) (width / density));
        Intrinsics.checkNotNullExpressionValue(currentOrientationAnchoredAdaptiveBannerAdSize, "getCurrentOrientationAnc\u2026AdaptiveBannerAdSize(...)");
        return currentOrientationAnchoredAdaptiveBannerAdSize;
    }

    public static final void initializeAds(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        MobileAds.initialize(context);
    }

    /**
     * Exposes the UMP consent state for the context; the check throws if UMP returns null.
     */
    public static final ConsentInformation getConsentInformation(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(context);
        Intrinsics.checkNotNullExpressionValue(consentInformation, "getConsentInformation(...)");
        return consentInformation;
    }

    /**
     * Creates the banner and starts loading it at once, returning the view before any ad arrives.
     * The container gets the view only when the first ad loads, and that replaces whatever the
     * container held.
     */
    public static final AdView loadBannerAd(Context context, FrameLayout targetContainer, String adUnitId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(targetContainer, "targetContainer");
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        AdView adView = new AdView(context);
        adView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        adView.setAdUnitId(adUnitId);
        // Hidden until an ad has loaded.
        adView.setVisibility(View.GONE);
        // The size comes from the container's current width, so a container that is already laid
        // out gets a banner fitted to it.
        adView.setAdSize(INSTANCE.getAdSize(context, targetContainer));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                targetContainer.removeAllViews();
                targetContainer.addView(adView);
                ViewGroup.LayoutParams layoutParams = adView.getLayoutParams();
                // If the added view does not carry FrameLayout params, the handler returns here
                // and the banner stays hidden with this listener still set.
                FrameLayout.LayoutParams frameParams = layoutParams instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) layoutParams : null;
                if (frameParams == null) {
                    return;
                }
                frameParams.gravity = Gravity.CENTER;
                adView.setLayoutParams(frameParams);
                adView.setVisibility(View.VISIBLE);
                // With the empty listener in place, later loads leave the container and the view's
                // visibility as they are.
                adView.setAdListener(new BannerAdListener());
            }
        });
        adView.loadAd(buildAdRequest());
        return adView;
    }

    /**
     * Loads the UMP form for the activity. On success the form may be shown; on failure the
     * FormError goes to listener.onError.
     */
    private final void loadConsentForm(Activity activity, ConsentInformation consentInformation, AdsConsentListener listener) {
        UserMessagingPlatform.loadConsentForm(
                activity,
                form -> onConsentFormLoaded(consentInformation, activity, listener, form),
                error -> onConsentFormLoadFailed(listener, error)
        );
    }

    private static final void onConsentFormLoaded(ConsentInformation consentInformation, Activity activity, AdsConsentListener listener, ConsentForm form) {
        Intrinsics.checkNotNullParameter(consentInformation, "$consentInformation");
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(listener, "$listener");
        // The form is shown only for consent status 2; any other status goes straight to onReady
        // without showing it.
        if (consentInformation.getConsentStatus() == 2) {
            form.show(activity, error -> onConsentFormDismissed(consentInformation, listener, error));
        } else {
            listener.onReady();
        }
    }

    private static final void onConsentFormDismissed(ConsentInformation consentInformation, AdsConsentListener listener, FormError error) {
        Intrinsics.checkNotNullParameter(consentInformation, "$consentInformation");
        Intrinsics.checkNotNullParameter(listener, "$listener");
        // After the form closes, status 3 continues the flow; otherwise a form error goes to
        // onError, and without one the listener checks the stored consent.
        if (consentInformation.getConsentStatus() == 3) {
            listener.onReady();
        } else if (error != null) {
            listener.onError(error.getErrorCode(), error.getMessage());
        } else {
            listener.onReady();
        }
    }

    /**
     * With a ConsentFlowCallback as listener, error codes 3 and 4 end in onSuccess, and other
     * codes fall back to the onReady check.
     */
    private static final void onConsentFormLoadFailed(AdsConsentListener listener, FormError error) {
        Intrinsics.checkNotNullParameter(listener, "$listener");
        listener.onError(error.getErrorCode(), error.getMessage());
    }

    /**
     * Loads asynchronously; the result arrives only through callback, and it uses the same empty
     * request as banners.
     */
    public static final void loadInterstitialAd(Context context, String adUnitId, final InterstitialAdLoadCallback callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        Intrinsics.checkNotNullParameter(callback, "callback");
        InterstitialAd.load(
                context,
                adUnitId,
                buildAdRequest(),
                callback
        );
    }

    /**
     * Sets the container's height to the pixel height of the adaptive banner that getAdSize picks
     * for it, the size loadBannerAd requests when given this container. parent must be an
     * Activity, or a Fragment whose view holds the container. For an Activity, a missing container
     * fails the null check; in the other cases the exception is thrown unchecked.
     */
    public static final void resizeBannerContainer(Object parent, int containerId) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        FrameLayout frameLayout = null;
        if (parent instanceof Activity) {
            frameLayout = ((Activity) parent).findViewById(containerId);
            Intrinsics.checkNotNull(frameLayout);
        } else if (parent instanceof Fragment) {
            View fragmentView = ((Fragment) parent).getView();
            if (fragmentView != null) {
                frameLayout = fragmentView.findViewById(containerId);
            }
            if (frameLayout == null) {
                throw sneakyThrow(new Exception("Fragment not initialized!"));
            }
        } else {
            throw sneakyThrow(new Exception("Parent must be either Fragment or Activity!"));
        }
        Context context = frameLayout.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        AdSize adSize = INSTANCE.getAdSize(context, frameLayout);
        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        // Only the height changes; it is converted to pixels with the container's own context.
        layoutParams.height = adSize.getHeightInPixels(frameLayout.getContext());
        frameLayout.setLayoutParams(layoutParams);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
