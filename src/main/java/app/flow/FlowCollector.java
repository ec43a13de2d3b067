/*
 * Receiving side of a Flow: emit takes one value, with a continuation for suspending.
 */
package app.flow;

import coroutines.Continuation;

public interface FlowCollector {
   Object emit(Object value, Continuation continuation);
}
