package app.flow;

import coroutines.Continuation;
import functions.TransformBlock;

abstract class FlowOperators {
   /**
    * The returned flow runs block for each upstream value, with the downstream collector.
    */
   public static final Flow transform(Flow flow, TransformBlock block) {
      // The block decides what, if anything, to emit; its result, a suspension marker included, is
      // the result for that value.
      return FlowFactory.create((collector, completion) ->
            flow.collect((value, continuation) -> block.invoke(collector, value, continuation), completion));
   }

   public static final Object collectTo(Flow flow, FlowCollector collector, Continuation completion) {
      return flow.collect(collector, completion);
   }
}
