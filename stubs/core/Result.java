// Stand-in for the Kotlin runtime's Result: a successful result is passed on as the value itself.
package core;

public final class Result {
   private Result() {
   }

   public static Object success(Object value) {
      return value;
   }
}
