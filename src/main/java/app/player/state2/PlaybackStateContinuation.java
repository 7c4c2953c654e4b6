/*
 * Frame for a suspended PlayerViewModel.loadConfig call; resuming it records the value in result
 * and calls loadConfig again.
 */
package app.player.state2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PlaybackStateContinuation extends ContinuationImpl {
    public final PlayerViewModel owner;
    public Object result;
    public int state;

    public PlaybackStateContinuation(PlayerViewModel owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        // loadConfig takes only this frame, whose state is now negative.
        return owner.loadConfig(this);
    }
}
