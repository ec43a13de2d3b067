package app.ads.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import app.ads.config.AdsRequestConfiguration;
import app.ads.config.AdsRequestConfiguration.MaxAdContentRating;
import app.ads.config.AdsRequestConfiguration.TagForChildDirectedTreatment;
import app.ads.config.AdsRequestConfiguration.TagForUnderAgeOfConsent;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import W0.c_2;
import W0.e_2;
import W0.f_2;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {

    private static final String VENDOR = "0".repeat(754) + "1";
    private static final AdsRequestConfiguration CONFIG = new AdsRequestConfiguration(TagForUnderAgeOfConsent.FALSE,
            TagForChildDirectedTreatment.FALSE, MaxAdContentRating.UNSPECIFIED);

    private Activity activity;
    private final StringBuilder outcomes = new StringBuilder();
    private final ConsentListener listener = new ConsentListener() {
        @Override
        public void onSuccess() {
            outcomes.append('S');
        }

        @Override
        public void onFailure() {
            outcomes.append('F');
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void resetConsentSdk() {
        c_2.setRequired(false);
        f_2.setLoadError(null);
        AdsManager.getConsentInformation(activity).c();
    }

    private void writeTcf(String purposeConsents, String purposeInterests, String vendorConsents, String vendorInterests) {
        F.b_2.a(activity).edit().putString("IABTCF_PurposeConsents", purposeConsents)
                .putString("IABTCF_PurposeLegitimateInterests", purposeInterests)
                .putString("IABTCF_VendorConsents", vendorConsents)
                .putString("IABTCF_VendorLegitimateInterests", vendorInterests).commit();
    }

    private int status() {
        return AdsManager.getConsentInformation(activity).b();
    }

    private void request() {
        AdsManager.requestAdsConsent(activity, false, CONFIG, false, listener);
    }

    @Test
    public void storedConsentSucceedsAtOnceAndConfiguresAds() {
        writeTcf("1111111111", "", VENDOR, "");
        AdsManager.requestAdsConsent(activity, false, new AdsRequestConfiguration(TagForUnderAgeOfConsent.TRUE,
                TagForChildDirectedTreatment.TRUE, MaxAdContentRating.RATING_G), false, listener);
        assertEquals("S", outcomes.toString());
        assertEquals(0, status());
        assertEquals("G", MobileAds.getRequestConfiguration().getMaxAdContentRating());
    }

    @Test
    public void notRequiredSucceeds() {
        request();
        assertEquals("S", outcomes.toString());
        assertEquals(1, status());
    }

    @Test
    public void requiredAndGrantedSucceedsAfterTheForm() {
        // Purpose 1 by consent and 2, 7, 9, 10 by legitimate interest: enough for hasRequiredConsent,
        // but the stored-consent check also wants purposes 3 and 4, so the form is shown.
        writeTcf("1", "0100001011", VENDOR, VENDOR);
        c_2.setRequired(true);
        request();
        assertEquals("S", outcomes.toString());
        assertEquals(3, status());
    }

    @Test
    public void requiredAndRefusedRetriesOnceThenAsks() {
        c_2.setRequired(true);
        request();
        assertEquals("", outcomes.toString());
        assertEquals(1, F.b_2.a(activity).getInt("com.vmsoft.ads.consent.request.count", 0));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().contains(activity.getString(ConsentStrings.messageArgument)));
        // Retry starts the flow again, which asks again; cancel reports the failure.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(again != dialog && again.isShowing());
        assertEquals("", outcomes.toString());
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("F", outcomes.toString());
    }

    @Test
    public void formErrorsThreeAndFourSucceedOthersCheckConsent() {
        c_2.setRequired(true);
        f_2.setLoadError(new e_2(3, "invalid"));
        request();
        f_2.setLoadError(new e_2(4, "timeout"));
        request();
        assertEquals("SS", outcomes.toString());
        f_2.setLoadError(new e_2(1, "internal"));
        request();
        assertEquals("SS", outcomes.toString());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void hasRequiredConsentReadsPurposesAndVendor755() {
        writeTcf("1110001011", "", VENDOR, "");
        assertTrue(AdsManager.hasRequiredConsent(activity));
        writeTcf("1", "0100001011", VENDOR, VENDOR);
        assertTrue(AdsManager.hasRequiredConsent(activity));
        writeTcf("1", "0100001011", VENDOR, "");
        assertFalse(AdsManager.hasRequiredConsent(activity));
        writeTcf("0111111111", "", VENDOR, "");
        assertFalse(AdsManager.hasRequiredConsent(activity));
        writeTcf("1111111111", "", VENDOR.substring(1), "");
        assertFalse(AdsManager.hasRequiredConsent(activity));
    }

    @Test
    public void buildRequestConfigurationMapsEachValue() {
        int[] tags = {1, 0, -1};
        String[] ratings = {"G", "PG", "T", "MA", ""};
        for (int i = 0; i < ratings.length; i++) {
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
        activity.setContentView(container);
        AdView adView = AdsManager.loadBannerAd(activity, container, "unit");
        assertEquals(1, container.getChildCount());
        assertSame(adView, container.getChildAt(0));
        assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) adView.getLayoutParams()).gravity);
        assertEquals(View.VISIBLE, adView.getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void resizeBannerContainerSizesAnActivityContainerOnly() {
        FrameLayout container = new FrameLayout(activity);
        container.setId(7);
        activity.setContentView(container);
        AdsManager.resizeBannerContainer(activity, 7);
        assertEquals(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, 360).getHeightInPixels(activity),
                container.getLayoutParams().height);
        assertEquals("Fragment not initialized!", refusal(new Fragment()));
        assertEquals("Parent must be either Fragment or Activity!", refusal(container));
    }

    @Test
    @Config(qualifiers = "sw600dp-w960dp-h600dp-land-mdpi")
    public void resizeBannerContainerUsesTheBannerWidthOnA600dpMdpiTabletInLandscape() {
        FrameLayout container = new FrameLayout(activity);
        container.setId(7);
        activity.setContentView(container);
        AdsManager.resizeBannerContainer(activity, 7);
        assertEquals(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, 320).getHeightInPixels(activity),
                container.getLayoutParams().height);
    }

    private static String refusal(Object parent) {
        try {
            AdsManager.resizeBannerContainer(parent, 7);
        } catch (Exception e) {
            return e.getMessage();
        }
        return null;
    }
}
