/*
 * Context entry that reports the key it is filed under.
 */
package coroutine;

public interface ContextElement extends CoroutineContext {
    ContextKey getKey();
}
