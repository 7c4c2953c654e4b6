/*
 * Keeps the owner's write state across a suspension and calls write again with itself when
 * resumed.
 */
package app.flow2;

import continuation.AwaitContinuation;

/** Continuation state that resumes the owner's write call. */
public final class WriteContinuation extends AwaitContinuation {

    public final LogEntry owner;
    public int state;
    public LogEntry cachedOwner;
    public Object value;

    public WriteContinuation(LogEntry owner, AwaitContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.value = value;
        // Sets the sign bit while keeping the low bits, so state 2 becomes -2147483646.
        state |= Integer.MIN_VALUE;
        return owner.write(this);
    }
}
