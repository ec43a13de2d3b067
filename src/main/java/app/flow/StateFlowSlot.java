/*
 * Per-collector slot of a state flow; its _state changes only through an atomic field updater. The
 * state is null when the slot is free, NONE when it is taken with nothing pending, PENDING when an
 * update waits, or a suspended collector's continuation. acquire takes a free slot and makePending
 * signals it, waking a waiter or leaving PENDING. awaitPending suspends until that signal,
 * takePending consumes it, and release frees the slot.
 */
package app.flow;

import async.CancellableContinuation;
import core.Result;
import kotlin.Unit;
import coroutines.Continuation;
import intrinsics.IntrinsicsKt;
import probes.DebugProbesKt;
import kotlin.jvm.internal.Intrinsics;
import shared.AbstractSlot;
import shared.SlotHelpers;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

final class StateFlowSlot extends AbstractSlot {
   private static final AtomicReferenceFieldUpdater _state$FU = AtomicReferenceFieldUpdater.newUpdater(StateFlowSlot.class, Object.class,
         "_state");
   private volatile Object _state;

   public StateFlowSlot() {
   }

   public static final AtomicReferenceFieldUpdater get_state$FU() {
      return _state$FU;
   }

   @Override
   public boolean tryAcquire(Object flow) {
      // The cast is unchecked, so a flow of any other type throws ClassCastException.
      return acquire((StateFlowImpl) flow);
   }

   @Override
   public Continuation[] releaseSlot(Object flow) {
      return release((StateFlowImpl) flow);
   }

   public boolean acquire(StateFlowImpl flow) {
      AtomicReferenceFieldUpdater updater = _state$FU;
      if (updater.get(this) != null) {
         return false;
      }
      updater.set(this, StateFlowKt.getNoneMarker());
      return true;
   }

   // suspends until the slot is made pending; resumes at once if it already is
   public final Object awaitPending(Continuation continuation) {
      CancellableContinuation waiter = new CancellableContinuation(IntrinsicsKt.intercepted(continuation), 1);
      waiter.initCancellability();
      // Only a slot in the NONE state can take the waiter; for any other state, such as PENDING,
      // the continuation is resumed at once and the caller does not suspend.
      if (!get_state$FU().compareAndSet(this, StateFlowKt.getNoneMarker(), waiter)) {
         waiter.resumeWith(Result.success(Unit.INSTANCE));
      }
      // getResult yields the suspension marker while the waiter is still parked, and the debug
      // probe is reported only in that case.
      Object result = waiter.getResult();
      if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
         DebugProbesKt.probeCoroutineSuspended(continuation);
      }
      if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
         return result;
      }
      return Unit.INSTANCE;
   }

   public Continuation[] release(StateFlowImpl flow) {
      _state$FU.set(this, null);
      return SlotHelpers.EMPTY;
   }

   // wakes a waiting collector, or marks the slot as pending when none waits
   public final void makePending() {
      AtomicReferenceFieldUpdater updater = _state$FU;
      while (true) {
         Object state = updater.get(this);
         if (state == null) {
            return;
         }
         if (state == StateFlowKt.getPendingMarker()) {
            return;
         }
         if (state == StateFlowKt.getNoneMarker()) {
            if (_state$FU.compareAndSet(this, state, StateFlowKt.getPendingMarker())) {
               return;
            }
            continue;
         }
         // The state is a parked continuation; only the caller whose compare-and-set to NONE
         // succeeds resumes it, and a caller that loses loops and reads the state again.
         if (_state$FU.compareAndSet(this, state, StateFlowKt.getNoneMarker())) {
            Continuation waiter = (CancellableContinuation) state;
            waiter.resumeWith(Result.success(Unit.INSTANCE));
            return;
         }
      }
   }

   public final boolean takePending() {
      Object previous = _state$FU.getAndSet(this, StateFlowKt.getNoneMarker());
      // Null here means the slot was never acquired; any previous state becomes NONE, and true is
      // returned only when it was PENDING.
      Intrinsics.checkNotNull(previous);
      return previous == StateFlowKt.getPendingMarker();
   }
}
