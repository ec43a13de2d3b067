package app.flow;

/**
 * Holder for a hook that accepts any collector, null included.
 */
abstract class NoOpCollector {
   // intentionally does nothing
   public static final void ignore(FlowCollector collector) {
   }
}
