// Stand-in for the consent SDK's ConsentRequestParameters (R8 name W0.d_2): whether the user is
// tagged under the age of consent, set through the builder a_2.
package W0;

public class d_2 {

    final boolean underAge;

    private d_2(boolean underAge) {
        this.underAge = underAge;
    }

    public static class a_2 {
        private boolean underAge;

        public a_2 b(boolean underAge) {
            this.underAge = underAge;
            return this;
        }

        public d_2 a() {
            return new d_2(underAge);
        }
    }
}
