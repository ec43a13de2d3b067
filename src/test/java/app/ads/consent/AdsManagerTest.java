/*
 * Runs AdsManager against the test doubles of the consent and ads SDKs. The test itself is the
 * ConsentListener, so each outcome adds S or F to outcomes, and a test checks the whole sequence
 * at the end. Preferences written by writeTcf feed the consent checks. The After method clears the
 * doubles' required flag, their load and show errors and the stored consent, so tests don't leak
 * into each other.
 */
package app.ads.consent;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import app.ads.config.AdsRequestConfiguration;
import app.ads.config.AdsRequestConfiguration.MaxAdContentRating;
import app.ads.config.AdsRequestConfiguration.TagForChildDirectedTreatment;
import app.ads.config.AdsRequestConfiguration.TagForUnderAgeOfConsent;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import quanovex.biz.happyfruits.GameActivity;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest implements ConsentListener {

    /**
     * 755 characters with only the last one set, so only vendor 755 is marked; dropping the first
     * character leaves a string 754 long.
     */
    private static final String VENDOR = "0".repeat(754) + "1";

    private Activity activity;
    private final StringBuilder outcomes = new StringBuilder();

    @Override
    public void onSuccess() {
        outcomes.append('S');
    }

    @Override
    public void onFailure() {
        outcomes.append('F');
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void resetConsentSdk() {
        ConsentInformation.setRequired(false);
        UserMessagingPlatform.setLoadError(null);
        ConsentForm.setShowError(null);
        AdsManager.getConsentInformation(activity).reset();
    }

    /**
     * Writes the four TCF strings the consent checks read; commit writes them at once, so the next
     * request sees them.
     */
    private void writeTcf(String purposeConsents, String purposeInterests, String vendorConsents, String vendorInterests) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("IABTCF_PurposeConsents", purposeConsents)
                .putString("IABTCF_PurposeLegitimateInterests", purposeInterests)
                .putString("IABTCF_VendorConsents", vendorConsents)
                .putString("IABTCF_VendorLegitimateInterests", vendorInterests).commit();
    }

    private int requestAndGetStatus() {
        // Requests consent with both tags FALSE and no rating limit, reporting to this test, then
        // returns the status the request left.
        AdsManager.requestAdsConsent(activity, false, new AdsRequestConfiguration(TagForUnderAgeOfConsent.FALSE,
                TagForChildDirectedTreatment.FALSE, MaxAdContentRating.UNSPECIFIED), false, this);
        return AdsManager.getConsentInformation(activity).getConsentStatus();
    }

    @Test
    public void storedConsentNotRequiredOrGrantedSucceed() {
        // With consent not required and no TCF data, the request ends at status 1.
        assertEquals(1, requestAndGetStatus());
        AdsManager.getConsentInformation(activity).reset();
        writeTcf("1111111111", "", VENDOR, "");
        // After the reset, all ten purposes consented and vendor 755 set give status 0.
        assertEquals(0, requestAndGetStatus());
        // Enough for hasRequiredConsent, not for the stored-consent check.
        writeTcf("1", "0100001011", VENDOR, VENDOR);
        ConsentInformation.setRequired(true);
        // With consent now required, the request goes on and ends at status 3; all three requests
        // still succeed.
        assertEquals(3, requestAndGetStatus());
        assertEquals("SSS", outcomes.toString());
    }

    @Test
    public void requiredAndRefusedRetriesOnceThenAsks() {
        ConsentInformation.setRequired(true);
        // Required consent that the TCF data doesn't cover leads to the retry dialog and counts
        // one request in preferences.
        requestAndGetStatus();
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity).getInt("com.vmsoft.ads.consent.request.count", 0));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains(activity.getString(ConsentStrings.messageArgument)));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the work started by the click run before the next check.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(again != dialog && again.isShowing());
        assertEquals("", outcomes.toString());
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling the second dialog reports failure once.
        assertEquals("F", outcomes.toString());
    }

    @Test
    public void formErrorsThreeAndFourSucceedOthersCheckConsent() {
        requestAndGetStatus(); // not required: the form load fails with error 3
        ConsentInformation.setRequired(true);
        // Required consent with a form load timeout (error 4) still succeeds.
        UserMessagingPlatform.setLoadError(new FormError(4, "timeout"));
        requestAndGetStatus();
        UserMessagingPlatform.setLoadError(null);
        ConsentForm.setShowError(new FormError(4, "timeout")); // the form loads but closes with an error
        // The status left after that show error is 2, and the call still succeeds.
        assertEquals(2, requestAndGetStatus());
        UserMessagingPlatform.setLoadError(new FormError(1, "internal"));
        // Load error 1 is neither 3 nor 4, so the request checks consent and, failing it, shows
        // the retry dialog instead of reporting.
        requestAndGetStatus();
        assertEquals("SSS", outcomes.toString());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void hasRequiredConsentReadsPurposesAndVendor755() {
        writeTcf("1", "0100001011", VENDOR, VENDOR);
        // Purpose consents and interests, together with vendor 755 in both vendor strings, pass.
        assertTrue(AdsManager.hasRequiredConsent(activity));
        writeTcf("1", "0100001011", VENDOR, "");
        // Without vendor 755 in the legitimate interests, the same purposes fail.
        assertFalse(AdsManager.hasRequiredConsent(activity));
        writeTcf("1111111111", "", VENDOR.substring(1), "");
        // All purposes consented are not enough when the vendor string is one short of 755.
        assertFalse(AdsManager.hasRequiredConsent(activity));
    }

    @Test
    public void buildRequestConfigurationMapsEachValue() {
        int[] tags = {1, 0, -1};
        String[] ratings = {"G", "PG", "T", "MA", ""};
        for (int i = 0; i < ratings.length; i++) {
            // Each round picks the enum constants by index, so i = 2 gives under-age UNSPECIFIED
            // (-1), child-directed TRUE (1) and rating T; the five rounds cover every constant of
            // each enum.
            RequestConfiguration configuration = AdsManager.buildRequestConfiguration(new AdsRequestConfiguration(
                    TagForUnderAgeOfConsent.values()[i % 3], TagForChildDirectedTreatment.values()[(i + 1) % 3],
                    MaxAdContentRating.values()[i]));
            assertEquals(tags[i % 3], configuration.getTagForUnderAgeOfConsent());
            assertEquals(tags[(i + 1) % 3], configuration.getTagForChildDirectedTreatment());
            assertEquals(ratings[i], configuration.getMaxAdContentRating());
        }
    }

    @Test
    public void loadBannerAdCentresTheBannerInItsContainer() {
        FrameLayout container = new FrameLayout(activity);
        container.addView(new View(activity));
        // The container's old child must be replaced by the ad view, centred and visible.
        AdView adView = AdsManager.loadBannerAd(activity, container, "unit");
        assertSame(adView, container.getChildAt(0));
        assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) adView.getLayoutParams()).gravity);
        assertEquals(View.VISIBLE, adView.getVisibility());
    }

    @Test
    public void resizeBannerContainerSizesAnActivityContainerOnly() {
        FrameLayout container = new FrameLayout(activity);
        container.setId(7);
        activity.setContentView(container);
        AdsManager.resizeBannerContainer(activity, 7);
        // The container's height is set to the anchored adaptive banner height for width 320.
        assertEquals(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, 320).getHeightInPixels(activity),
                container.getLayoutParams().height);
        // A Fragment not attached to a host, and an object that is neither a Fragment nor an
        // Activity, are refused with these messages.
        assertEquals("Fragment not initialized!", refusal(new Fragment()));
        assertEquals("Parent must be either Fragment or Activity!", refusal(activity.getWindow()));
    }

    @Test
    public void gameActivityShowsAnInterstitialOnTheThirdLevelOnAPhone() {
        // Game mode 3 is passed in the extra the activity reads.
        Intent intent = new Intent(activity, GameActivity.class).putExtra("example.dev.happyfruits.intent.play.game.mode", 3);
        GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        game.onLevelUp();
        game.onLevelUp();
        // No dialog after two level-ups; the third must show one.
        assertNull(ShadowDialog.getLatestDialog());
        game.onLevelUp();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Returns the message of the exception resizeBannerContainer throws for parent, or null when
     * it throws none.
     */
    private static String refusal(Object parent) {
        try {
            AdsManager.resizeBannerContainer(parent, 7);
        } catch (Exception e) {
            return e.getMessage();
        }
        return null;
    }
}
