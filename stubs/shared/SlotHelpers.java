// Stand-in for the Kotlin coroutine runtime's slot helpers: the empty list of continuations to resume.
package shared;

import coroutines.Continuation;

public final class SlotHelpers {
   public static final Continuation[] EMPTY = new Continuation[0];

   private SlotHelpers() {
   }
}
