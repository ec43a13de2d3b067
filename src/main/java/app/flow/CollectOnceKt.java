package app.flow;

import kotlin.Unit;
import coroutines.Continuation;

abstract class CollectOnceKt {
   /**
    * Collects the flow and drops every value.
    */
   public static final Object collectOnce(Flow flow, Continuation completion) {
      // The collector returns Unit, so it never suspends the flow itself.
      return flow.collect((value, continuation) -> Unit.INSTANCE, completion);
   }
}
