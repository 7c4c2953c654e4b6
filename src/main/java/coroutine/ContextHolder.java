/*
 * Carries a coroutine context across serialization as a plain array of its elements.
 */
package coroutine;

import java.io.Serializable;

public final class ContextHolder implements Serializable {
    private static final long serialVersionUID = 0;
    public final CoroutineContext[] elements;

    public ContextHolder(CoroutineContext[] elements) {
        this.elements = elements;
    }

    // Rebuilds the combined context from its elements on deserialization
    private final Object readResolve() {
        // Elements are added in array order onto the empty context; an empty array yields
        // EmptyCoroutineContext.INSTANCE itself.
        CoroutineContext context = EmptyCoroutineContext.INSTANCE;

        for (CoroutineContext element : this.elements) {
            context = context.plus(element);
        }

        return context;
    }
}
