package app.flow;

import coroutines.Continuation;

/**
 * A flow whose collect hands the collector over to collectInto.
 */
abstract class AbstractFlow implements Flow {
   /**
    * Final, so subclasses only supply collectInto, whose result is passed straight back.
    */
   @Override
   public final Object collect(FlowCollector collector, Continuation completion) {
      return collectInto(collector, completion);
   }

   public abstract Object collectInto(FlowCollector collector, Continuation completion);
}
