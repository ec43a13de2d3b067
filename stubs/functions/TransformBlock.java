// Stand-in for a Kotlin suspend lambda with a flow collector as receiver and the upstream value as argument.
package functions;

import app.flow.FlowCollector;
import coroutines.Continuation;

public interface TransformBlock {
   Object invoke(FlowCollector collector, Object value, Continuation continuation);
}
