/*
 * Resumption record for ErrorHandlers.awaitSelection: invokeSuspend saves the result, flags label
 * and calls awaitSelection again with itself.
 */
package app.audio.track;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AudioTrackContinuation extends ContinuationImpl {
    public final ErrorHandlers owner;
    public int label;
    public Object result;

    public AudioTrackContinuation(ErrorHandlers errorHandlers, ContinuationImpl continuation) {
        super(continuation);
        this.owner = errorHandlers;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // The OR with Integer.MIN_VALUE sets only the sign bit, so label 1 becomes 0x80000001 and
        // the lower bits survive.
        this.label |= Integer.MIN_VALUE;
        return ErrorHandlers.awaitSelection(this.owner, this);
    }
}
