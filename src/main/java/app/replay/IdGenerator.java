/*
 * Hands out ids from one shared AtomicInteger. incrementAndGet returns the increased value, so
 * after a reset to 10 the next id is 11.
 */
package app.replay;

import core.Callback2;
import helpers.MathUtils;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class IdGenerator {
    public static final Callback2 idCounter = MathUtils.lazy(ReflectiveLookup.atomicCounter);

    public static int nextId() {
        return ((AtomicInteger) idCounter.getValue()).incrementAndGet();
    }
}
