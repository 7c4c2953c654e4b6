/*
 * Holds the state of the holder's fetch across a suspension and calls fetch again with itself when
 * resumed.
 */
package app.flow2;

import app.functions.CallbackHolder;
import continuation.AwaitContinuation;

/** Continuation state that resumes the holder's fetch call. */
public final class FetchContinuation extends AwaitContinuation {

    public final CallbackHolder source;
    public CallbackHolder cachedSource;
    public int state;
    public Object value;

    public FetchContinuation(CallbackHolder source, AwaitContinuation completion) {
        super(completion);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.value = value;
        // Sets the sign bit and keeps the low bits, so state 1 becomes -2147483647 before fetch
        // receives this same object.
        state |= Integer.MIN_VALUE;
        return source.fetch(this);
    }
}
