/*
 * Collects a flow into a collector after the collector check. It passes the suspension marker
 * through and otherwise returns Unit, whatever collect returned.
 */
package app.flow;

import kotlin.Unit;
import coroutines.Continuation;
import intrinsics.IntrinsicsKt;

abstract class CollectRunner {
   public static final Object runCollect(FlowCollector collector, Flow flow, Continuation completion) {
      FlowKt.checkCollector(collector);
      Object result = flow.collect(collector, completion);
      if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
         return result;
      }
      return Unit.INSTANCE;
   }
}
