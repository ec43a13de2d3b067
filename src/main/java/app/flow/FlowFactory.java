/*
 * Builds a Flow from a FlowBlock by wrapping the block in a ProducerFlow.
 */
package app.flow;

import functions.FlowBlock;

abstract class FlowFactory {
   public static final Flow create(FlowBlock block) {
      return new ProducerFlow(block);
   }
}
