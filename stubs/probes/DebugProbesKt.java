// Stand-in for the Kotlin coroutine runtime's debug probes: with no debugger attached a suspension is not
// recorded.
package probes;

import coroutines.Continuation;

public final class DebugProbesKt {
   private DebugProbesKt() {
   }

   public static void probeCoroutineSuspended(Continuation continuation) {
   }
}
