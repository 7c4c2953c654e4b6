/*
 * Implements the empty coroutine context as a serializable singleton. Lookups find nothing, while
 * removal and fold change nothing. Adding a context to it gives that context back.
 */
package coroutine;

import java.io.Serializable;
import kotlin.jvm.functions.Function2;

/** The context with no elements. */
public final class EmptyCoroutineContext implements CoroutineContext, Serializable {
    private static final long serialVersionUID = 0;
    public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

    private EmptyCoroutineContext() {
    }

    /**
     * Deserialization hands back INSTANCE, so the singleton stays the only instance.
     */
    private Object readResolve() {
        return INSTANCE;
    }

    @Override
    public Object fold(Object initial, Function2 operation) {
        // With no elements, the operation never runs and the initial value comes back unchanged.
        return initial;
    }

    @Override
    public ContextElement get(ContextKey key) {
        return null;
    }

    @Override
    public CoroutineContext minusKey(ContextKey key) {
        return this;
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        // Adding to the empty context yields the other context itself; for example, empty plus X
        // is X.
        return context;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        return "EmptyCoroutineContext";
    }
}
