// Stand-in for the Kotlin runtime's Result: a successful result is passed on as the value itself.
package core;

public final class Result {
   public static final Companion Companion = new Companion();

   private Result() {
   }

   public static Object success(Object value) {
      return value;
   }

   /**
    * The companion object the callers fetch before building a result.
    */
   public static final class Companion {
      private Companion() {
      }
   }
}
