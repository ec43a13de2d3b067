// Stand-in for the Kotlin coroutine runtime's Continuation: what a suspended call resumes with its result.
package coroutines;

public interface Continuation {
   void resumeWith(Object result);
}
