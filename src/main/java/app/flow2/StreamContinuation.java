/*
 * Keeps the owner's stream state, including a map entry and result, across a suspension and calls
 * stream again with null and itself when resumed.
 */
package app.flow2;

import continuation.AwaitContinuation;
import data.MapEntry;

/** Continuation state that resumes the owner's stream call. */
public final class StreamContinuation extends AwaitContinuation {

    public final LogEntry owner;
    public int state;
    public Object value;
    public MapEntry item;
    public Object result;

    public StreamContinuation(LogEntry owner, AwaitContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.value = value;
        // Sets the sign bit while keeping the low bits, so state 1 becomes -2147483647.
        state |= Integer.MIN_VALUE;
        return owner.stream(null, this);
    }
}
