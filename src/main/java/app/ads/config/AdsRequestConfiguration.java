/*
 * Holds three immutable ad request choices: the under-age-of-consent tag, the child-directed tag
 * and the highest ad content rating. AdsManager.buildRequestConfiguration reads them through the
 * getters. The constructor checks nothing, so a null passed in comes back out of its getter.
 */
package app.ads.config;

/**
 * The app's ad request settings, mapped by AdsManager onto the ad SDK's request configuration.
 */
public final class AdsRequestConfiguration {

    /**
     * Both tag enums map TRUE, FALSE and UNSPECIFIED to the SDK values 1, 0 and -1, in that order.
     */
    public enum TagForUnderAgeOfConsent { TRUE, FALSE, UNSPECIFIED }

    public enum TagForChildDirectedTreatment { TRUE, FALSE, UNSPECIFIED }

    /**
     * Mapped to the rating strings G, PG, T and MA, while UNSPECIFIED becomes an empty string.
     */
    public enum MaxAdContentRating { RATING_G, RATING_PG, RATING_T, RATING_MA, UNSPECIFIED }

    private final TagForUnderAgeOfConsent tagForUnderAgeOfConsent;
    private final TagForChildDirectedTreatment tagForChildDirectedTreatment;
    private final MaxAdContentRating maxAdContentRating;

    public AdsRequestConfiguration(TagForUnderAgeOfConsent tagForUnderAgeOfConsent,
                                   TagForChildDirectedTreatment tagForChildDirectedTreatment,
                                   MaxAdContentRating maxAdContentRating) {
        this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
        this.tagForChildDirectedTreatment = tagForChildDirectedTreatment;
        this.maxAdContentRating = maxAdContentRating;
    }

    public TagForUnderAgeOfConsent getTagForUnderAgeOfConsent() {
        return tagForUnderAgeOfConsent;
    }

    public TagForChildDirectedTreatment getTagForChildDirectedTreatment() {
        return tagForChildDirectedTreatment;
    }

    public MaxAdContentRating getMaxAdContentRating() {
        return maxAdContentRating;
    }
}
