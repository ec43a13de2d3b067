/*
 * Contract for a stream whose collect delivers values to a collector.
 */
package app.flow;

import coroutines.Continuation;

public interface Flow {
   Object collect(FlowCollector collector, Continuation continuation);
}
