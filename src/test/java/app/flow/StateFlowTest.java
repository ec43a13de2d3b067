/*
 * Tests a state flow and its per-collector slot by calling the suspending functions directly in
 * continuation-passing form. Each call takes a continuation and returns either a value or the
 * suspension marker held in suspended. The test then resumes the captured continuation to drive
 * the collector on.
 */
package app.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import kotlin.Unit;
import coroutines.Continuation;
import intrinsics.IntrinsicsKt;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class StateFlowTest {
   private final Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();

   @Test
   public void collectorGetsCurrentThenDistinctValuesConflated() {
      MutableStateFlow flow = StateFlowKt.createStateFlow(null);
      List<Object> got = new ArrayList<>();
      Continuation[] busy = new Continuation[1];
      // A collector that suspends in every emit until resumed.
      FlowCollector slow = (value, k) -> {
         got.add(value);
         busy[0] = k;
         return suspended;
      };
      assertSame(suspended, flow.collect(slow, result -> fail()));
      assertEquals(Arrays.asList((Object) null), got);

      // Two updates arrive while the collector is suspended, and only the latest, 2, reaches it on
      // resume, so 1 is conflated away.
      flow.setValue(1);
      flow.setValue(2);
      busy[0].resumeWith(Unit.INSTANCE);
      assertEquals(Arrays.asList(null, 2), got);

      busy[0].resumeWith(Unit.INSTANCE); // now waits for a change
      // Emitting a value equal to the current one is no change, so the waiting collector is not
      // called.
      flow.emit(2, result -> fail());
      assertEquals(2, got.size());
      flow.setValue(null);
      assertEquals(Arrays.asList(null, 2, null), got);
      assertNull(flow.getValue());
   }

   @Test
   public void slotRules() {
      StateFlowImpl flow = new StateFlowImpl(0);
      StateFlowSlot slot = new StateFlowSlot();
      slot.makePending(); // free: nothing happens
      assertTrue(slot.acquire(flow));
      assertFalse(slot.acquire(flow));
      assertFalse(slot.takePending());

      // Pending marks do not stack: two makePending calls yield a single true from takePending.
      slot.makePending();
      slot.makePending();
      assertTrue(slot.takePending());
      assertFalse(slot.takePending());

      boolean[] resumed = {false};
      // With nothing pending, awaitPending suspends and keeps the callback; the next makePending
      // resumes it and uses up the mark, so takePending then gives false.
      assertSame(suspended, slot.awaitPending(result -> resumed[0] = true));
      assertFalse(resumed[0]);
      slot.makePending();
      assertTrue(resumed[0]);
      assertFalse(slot.takePending());

      // A mark set before awaitPending lets it return Unit at once without suspending.
      slot.makePending();
      assertSame(Unit.INSTANCE, slot.awaitPending(result -> fail()));
   }
}
