/*
 * Drives the flow helpers in FlowKt with a collector that records each value in got and a
 * completion that records done. numbers emits 1 then 2, and since into never suspends, it finishes
 * without suspending.
 */
package app.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import kotlin.Unit;
import coroutines.Continuation;
import intrinsics.IntrinsicsKt;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class FlowTest {
   private final Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
   private final List<Object> got = new ArrayList<>();
   private final FlowCollector into = (value, k) -> {
      got.add(value);
      return Unit.INSTANCE;
   };
   private final Continuation done = result -> got.add("done");
   /**
    * Its block returns the second emit's result, so a suspending collector would pass the
    * suspension straight out.
    */
   private final Flow numbers = FlowKt.createFlow((c, k) -> {
      c.emit(1, k);
      return c.emit(2, k);
   });

   @Test
   public void createFlowRunsItsBlockOnEachCollection() {
      assertSame(Unit.INSTANCE, numbers.collect(into, done));
      numbers.collect(into, done);
      assertEquals(Arrays.asList(1, 2, 1, 2), got);
   }

   @Test
   public void emitAllPassesValuesAndSuspensionOn() {
      assertSame(Unit.INSTANCE, FlowKt.emitAll(into, numbers, done));
      assertEquals(Arrays.asList(1, 2), got);
      // A flow whose block returns the suspension marker makes emitAll return it too.
      assertSame(suspended, FlowKt.emitAll(into, FlowKt.createFlow((c, k) -> suspended), done));
   }

   @Test
   public void transformFlowRunsBlockForEachValue() {
      // Each upstream value is cast to Integer and emitted times ten.
      Flow tens = FlowKt.transformFlow(numbers, (c, v, k) -> c.emit((Integer) v * 10, k));
      FlowKt.collectSafely(tens, into, done);
      assertEquals(Arrays.asList(10, 20), got);
   }

   @Test
   public void withBlockRunsBeforeUpstreamAlsoWhenItSuspends() {
      // The block's emit of 0 comes before the upstream values.
      FlowKt.collectSafely(FlowKt.withBlock(numbers, (c, k) -> c.emit(0, k)), into, done);
      assertEquals(Arrays.asList(0, 1, 2), got);

      got.clear();
      Continuation[] parked = new Continuation[1];
      Flow waiting = FlowKt.withBlock(numbers, (c, k) -> {
         parked[0] = k;
         // Keeps the continuation and suspends, so nothing upstream runs yet.
         return suspended;
      });
      assertSame(suspended, FlowKt.collectSafely(waiting, into, done));
      assertEquals(Arrays.asList(), got);
      // Resuming collects the upstream values, and then done is resumed with that result.
      parked[0].resumeWith(Unit.INSTANCE);
      assertEquals(Arrays.asList(1, 2, "done"), got);
   }

   @Test
   public void collectOnceRunsFlowAndDropsValues() {
      // The block runs once, but the emitted 1 never reaches got.
      assertSame(Unit.INSTANCE, FlowKt.collectOnce(FlowKt.createFlow((c, k) -> {
         got.add("ran");
         return c.emit(1, k);
      }), done));
      assertEquals(Arrays.asList("ran"), got);
   }

   @Test
   public void collectSafelyCollectsIntoCollector() {
      assertSame(Unit.INSTANCE, FlowKt.collectSafely(numbers, into, done));
      assertEquals(Arrays.asList(1, 2), got);
   }
}
