package coroutine;

/** The key an element of a {@link CoroutineContext} is stored and looked up under. */
public interface ContextKey {
}
