package app.flow;

import coroutines.Continuation;
import functions.FlowBlock;
import intrinsics.IntrinsicsKt;

abstract class BlockFlowKt {
   /**
    * The returned flow runs block on the collector, then passes on the upstream values.
    */
   public static final Flow withBlock(Flow flow, FlowBlock block) {
      return FlowFactory.create((collector, completion) -> {
         // Where the block suspends, its resume goes on with the upstream.
         Continuation then = result -> {
            Object collected = flow.collect(collector, completion);
            // Only a finished upstream result goes to completion; the suspension marker is not a
            // result.
            if (collected != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
               completion.resumeWith(collected);
            }
         };
         // The block's own result is dropped unless it is the suspension marker.
         if (block.invoke(collector, then) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
         }
         return flow.collect(collector, completion);
      });
   }
}
