// Stand-in for the Kotlin coroutine runtime's CancellableContinuation: a resume that comes before getResult
// is handed back by getResult; otherwise getResult gives the suspension marker and the resume goes to the
// delegate.
package async;

import coroutines.Continuation;
import intrinsics.IntrinsicsKt;

import java.util.concurrent.atomic.AtomicReference;

public class CancellableContinuation implements Continuation {
   private static final Object UNDECIDED = new Object();
   private static final Object SUSPENDED = new Object();

   private final Continuation delegate;
   // UNDECIDED, SUSPENDED once getResult gave the marker, or the result of a resume that came first
   private final AtomicReference<Object> decision = new AtomicReference<>(UNDECIDED);

   // With no dispatcher every mode resumes the delegate directly, so mode is not kept.
   public CancellableContinuation(Continuation delegate, int mode) {
      this.delegate = delegate;
   }

   // Nothing here can be cancelled, so there is nothing to set up.
   public void initCancellability() {
   }

   @Override
   public void resumeWith(Object result) {
      // A second resume is ignored or passed on again; kotlinx.coroutines throws instead.
      if (!decision.compareAndSet(UNDECIDED, result) && decision.get() == SUSPENDED) {
         delegate.resumeWith(result);
      }
   }

   public Object getResult() {
      if (decision.compareAndSet(UNDECIDED, SUSPENDED)) {
         return IntrinsicsKt.getCOROUTINE_SUSPENDED();
      }
      return decision.get();
   }
}
