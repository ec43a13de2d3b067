/*
 * A flow that is also a collector and holds a readable, writable current value.
 */
package app.flow;

public interface MutableStateFlow extends Flow, FlowCollector {
   Object getValue();

   void setValue(Object value);
}
