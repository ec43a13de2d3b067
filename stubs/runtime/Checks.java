// Stand-in for the Kotlin runtime's null check: throws NullPointerException on null.
package runtime;

public final class Checks {
   private Checks() {
   }

   public static void checkNotNull(Object value) {
      if (value == null) {
         throw new NullPointerException();
      }
   }
}
