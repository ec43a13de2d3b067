/*
 * Creates state flows and holds the two marker symbols that StateFlowSlot compares by identity. A
 * null initial value is replaced by NullSurrogate.NULL, so StateFlowImpl never receives null. Each
 * marker is created once in the static initializer.
 */
package app.flow;

import markers.Symbol;
import shared.NullSurrogate;

public abstract class StateFlowKt {
   private static final Symbol NONE;
   private static final Symbol PENDING;

   public static final MutableStateFlow createStateFlow(Object value) {
      Object initial;
      if (value == null) {
         initial = NullSurrogate.NULL;
      } else {
         initial = value;
      }

      return new StateFlowImpl(initial);
   }

   static {
      NONE = new Symbol("NONE");
      PENDING = new Symbol("PENDING");
   }

   public static final Symbol getNoneMarker() {
      return NONE;
   }

   public static final Symbol getPendingMarker() {
      return PENDING;
   }
}
