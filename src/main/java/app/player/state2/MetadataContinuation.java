/*
 * Frame for a suspended PlayerViewModel.loadSafely call; resuming it records the value in result
 * and calls loadSafely again.
 */
package app.player.state2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MetadataContinuation extends ContinuationImpl {
    public final PlayerViewModel owner;
    public Object result;
    public int state;

    public MetadataContinuation(PlayerViewModel playerViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = playerViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        // state is negative from here on; loadSafely takes only this frame.
        return this.owner.loadSafely(this);
    }
}
