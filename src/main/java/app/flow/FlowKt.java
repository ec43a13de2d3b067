package app.flow;

import coroutines.Continuation;
import functions.FlowBlock;
import functions.TransformBlock;

/**
 * Public entry points; every method only forwards to a package-private helper.
 */
public abstract class FlowKt {
   public static final Flow transformFlow(Flow $this$transform, TransformBlock transform) {
      return FlowOperators.transform($this$transform, transform);
   }

   /**
    * Collects flow into this collector, returning the suspension marker if collect suspends,
    * otherwise Unit.
    */
   public static final Object emitAll(FlowCollector $this$emitAll, Flow flow, Continuation $completion) {
      return CollectRunner.runCollect($this$emitAll, flow, $completion);
   }

   /**
    * Has no effect, because NoOpCollector.ignore has an empty body.
    */
   public static final void checkCollector(FlowCollector $this$checkCollector) {
      NoOpCollector.ignore($this$checkCollector);
   }

   public static final Object collectOnce(Flow $this$collectOnce, Continuation $completion) {
      return CollectOnceKt.collectOnce($this$collectOnce, $completion);
   }

   public static final Flow withBlock(Flow $this$withBlock, FlowBlock block) {
      return BlockFlowKt.withBlock($this$withBlock, block);
   }

   public static final Object collectSafely(Flow $this$collectSafely, FlowCollector collector, Continuation $completion) {
      return FlowOperators.collectTo($this$collectSafely, collector, $completion);
   }

   /**
    * The returned flow runs block on each collection.
    */
   public static final Flow createFlow(FlowBlock block) {
      return FlowFactory.create(block);
   }
}
