// Stand-in for the consent SDK's ConsentRequestParameters: whether the user is tagged under the age of
// consent, set through its Builder.
package com.google.android.ump;

public class ConsentRequestParameters {

    final boolean underAge;

    private ConsentRequestParameters(boolean underAge) {
        this.underAge = underAge;
    }

    public static class Builder {
        private boolean underAge;

        public Builder setTagForUnderAgeOfConsent(boolean underAge) {
            this.underAge = underAge;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(underAge);
        }
    }
}
