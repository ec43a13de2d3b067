package app.flow;

import kotlin.Unit;
import coroutines.Continuation;
import intrinsics.IntrinsicsKt;
import shared.NullSurrogate;

import java.util.ArrayList;

/**
 * A MutableStateFlow: null is kept as NullSurrogate.NULL, and every collector has a StateFlowSlot that a new
 * value makes pending.
 */
final class StateFlowImpl implements MutableStateFlow {
   /**
    * Volatile because getValue and the collecting loop read it without the lock.
    */
   private volatile Object state;
   private final ArrayList<StateFlowSlot> slots = new ArrayList<>();

   public StateFlowImpl(Object initial) {
      this.state = initial;
   }

   @Override
   public Object getValue() {
      Object value = this.state;
      return value == NullSurrogate.NULL ? null : value;
   }

   @Override
   public void setValue(Object value) {
      StateFlowSlot[] taken;
      synchronized (this) {
         // State is never null after a set, so Collecting can use a null last to mean nothing
         // emitted yet.
         this.state = value == null ? NullSurrogate.NULL : value;
         // Copied under the lock because takeSlot may add to the list; the slots are signalled
         // after the lock is released.
         taken = this.slots.toArray(new StateFlowSlot[0]);
      }
      // Free slots ignore makePending.
      for (StateFlowSlot slot : taken) {
         slot.makePending();
      }
   }

   @Override
   public Object emit(Object value, Continuation completion) {
      // Never suspends: the value is set at once and Unit returned.
      setValue(value);
      return Unit.INSTANCE;
   }

   // Never completes: it returns the suspension marker whenever the collector waits.
   @Override
   public Object collect(FlowCollector collector, Continuation completion) {
      return new Collecting(collector, takeSlot()).run();
   }

   /**
    * A free slot is reused before a new one is added; the list never shrinks.
    */
   private synchronized StateFlowSlot takeSlot() {
      for (StateFlowSlot slot : this.slots) {
         if (slot.tryAcquire(this)) {
            return slot;
         }
      }
      StateFlowSlot slot = new StateFlowSlot();
      slot.tryAcquire(this);
      this.slots.add(slot);
      return slot;
   }

   /**
    * One collect call: run() goes round the loop until it has to wait, and every resume runs it again.
    */
   private final class Collecting implements Continuation {
      private final FlowCollector collector;
      private final StateFlowSlot slot;
      // The last value emitted; null before the first one.
      private Object last;

      Collecting(FlowCollector collector, StateFlowSlot slot) {
         this.collector = collector;
         this.slot = slot;
      }

      @Override
      public void resumeWith(Object result) {
         run();
      }

      Object run() {
         Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
         while (true) {
            Object value = state;
            // Compared with equals, so setting an equal value again emits nothing new.
            if (last == null || !last.equals(value)) {
               last = value;
               Object emitted;
               try {
                  emitted = collector.emit(value == NullSurrogate.NULL ? null : value, this);
               } catch (RuntimeException | Error e) {
                  // A collector that throws ends its collection and frees its slot.
                  slot.releaseSlot(StateFlowImpl.this);
                  throw e;
               }
               // A suspended collector resumes through resumeWith, which runs the loop again and
               // rereads state.
               if (emitted == suspended) {
                  return suspended;
               }
            }
            // A value set since the last look sends the loop round at once; otherwise it waits and
            // resumeWith restarts run.
            if (!slot.takePending() && slot.awaitPending(this) == suspended) {
               return suspended;
            }
         }
      }
   }
}
