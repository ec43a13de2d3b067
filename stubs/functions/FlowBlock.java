// Stand-in for a Kotlin suspend lambda with a flow collector as receiver.
package functions;

import app.flow.FlowCollector;
import coroutines.Continuation;

public interface FlowBlock {
   Object invoke(FlowCollector collector, Continuation continuation);
}
