/*
 * Resumable callback: resumeWith delivers a result, and getContext supplies its coroutine context.
 */
package coroutine;

public interface Continuation2 {
    CoroutineContext getContext();
    void resumeWith(Object result);
}
