/*
 * Flow whose collection runs the stored block with the given collector and continuation. A
 * suspended block returns the suspension marker, and any other finish yields Unit.
 */
package app.flow;

import kotlin.Unit;
import coroutines.Continuation;
import intrinsics.IntrinsicsKt;

import functions.FlowBlock;

final class ProducerFlow extends AbstractFlow {
   private final FlowBlock block;

   public ProducerFlow(FlowBlock block) {
      this.block = block;
   }

   @Override
   public Object collectInto(FlowCollector collector, Continuation completion) {
      Object result = this.block.invoke(collector, completion);
      if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
         return result;
      }
      return Unit.INSTANCE;
   }
}
