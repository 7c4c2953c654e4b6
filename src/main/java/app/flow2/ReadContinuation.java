/*
 * Keeps the owner's read state across a suspension and calls read again with null and itself when
 * resumed.
 */
package app.flow2;

import continuation.AwaitContinuation;

/** Continuation state that resumes the owner's read call. */
public final class ReadContinuation extends AwaitContinuation {

    public final LogEntry owner;
    public int state;
    public LogEntry cachedOwner;
    public Object value;

    public ReadContinuation(LogEntry owner, AwaitContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.value = value;
        // Sets the sign bit while keeping the low bits, so state 3 becomes -2147483645.
        state |= Integer.MIN_VALUE;
        return owner.read(null, this);
    }
}
