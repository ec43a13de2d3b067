// Stand-in for the Kotlin coroutine runtime's intrinsics: the suspension marker, and interception, which
// without a dispatcher leaves the continuation as it is.
package intrinsics;

import coroutines.Continuation;
import markers.Symbol;

public final class IntrinsicsKt {
   private static final Symbol COROUTINE_SUSPENDED = new Symbol("COROUTINE_SUSPENDED");

   private IntrinsicsKt() {
   }

   public static Object getCOROUTINE_SUSPENDED() {
      return COROUTINE_SUSPENDED;
   }

   public static Continuation intercepted(Continuation continuation) {
      return continuation;
   }
}
