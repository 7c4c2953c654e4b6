package app.flow2;

import coroutine.Continuation2;

/** Source of suspending fetches. */
public interface PageSource {

    /**
     * May return the suspension marker; the real result then arrives through the continuation.
     */
    Object fetch(Continuation2 continuation);

    Object fetchMap(Continuation2 continuation);
}
