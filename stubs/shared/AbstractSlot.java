// Stand-in for the Kotlin coroutine runtime's shared-flow slot base: a collector's place in a flow, taken
// and given back.
package shared;

import coroutines.Continuation;

public abstract class AbstractSlot {
   public abstract boolean tryAcquire(Object flow);

   public abstract Continuation[] releaseSlot(Object flow);
}
