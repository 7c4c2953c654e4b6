/*
 * Resumption record for CastAudioTrackManager.observePlayback: invokeSuspend stores the incoming
 * result, sets the sign bit of label without touching its lower bits, and re-enters
 * observePlayback with itself.
 */
package app.audio.track;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TrackUpdateContinuation extends ContinuationImpl {
    public final CastAudioTrackManager owner;
    public int label;
    public Object result;

    public TrackUpdateContinuation(CastAudioTrackManager castAudioTrackManager, ContinuationImpl continuation) {
        super(continuation);
        this.owner = castAudioTrackManager;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return CastAudioTrackManager.observePlayback(this.owner, this);
    }
}
