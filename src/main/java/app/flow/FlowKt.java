/*
 * Static facade of flow entry points, each passing its arguments unchanged to one helper.
 * transform and collectTo go to FlowOperators, emitAll runs through CollectRunner, and createFlow
 * goes through FlowFactory to a ProducerFlow. collectOnce and withBlock each have their own
 * helper. checkCollector calls NoOpCollector.ignore, whose body is empty, so it has no effect.
 */
package app.flow;

import coroutines.Continuation;
import functions.FlowBlock;
import functions.TransformBlock;

public abstract class FlowKt {
   public static final Flow transformFlow(Flow flow, TransformBlock transform) {
      return FlowOperators.transform(flow, transform);
   }

   public static final Object emitAll(FlowCollector collector, Flow flow, Continuation completion) {
      return CollectRunner.runCollect(collector, flow, completion);
   }

   public static final void checkCollector(FlowCollector collector) {
      NoOpCollector.ignore(collector);
   }

   public static final Object collectOnce(Flow flow, Continuation completion) {
      return CollectOnceKt.collectOnce(flow, completion);
   }

   public static final Flow withBlock(Flow flow, FlowBlock block) {
      return BlockFlowKt.withBlock(flow, block);
   }

   public static final Object collectSafely(Flow flow, FlowCollector collector, Continuation completion) {
      return FlowOperators.collectTo(flow, collector, completion);
   }

   public static final Flow createFlow(FlowBlock block) {
      return FlowFactory.create(block);
   }
}
