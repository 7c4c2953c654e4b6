/*
 * Exposes the coroutine IO dispatcher as one static field, which is read when the class loads; the
 * private constructor forbids instances.
 */
package base;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * The IO dispatcher the graph hands to the classes it builds (Hilt's IO dispatcher binding).
 */
public final class BaseComponentHolder {
    public static final CoroutineDispatcher instance = Dispatchers.getIO();

    private BaseComponentHolder() {
    }
}
