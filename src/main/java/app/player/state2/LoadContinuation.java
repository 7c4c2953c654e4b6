/*
 * Frame for a suspended PlayerViewModel.loadPlaybackUrl call; invokeSuspend stores the value and
 * re-enters that method.
 */
package app.player.state2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public PlayerViewModel savedViewModel;
    public Object result;
    public int state;
    public final PlayerViewModel owner;

    public LoadContinuation(PlayerViewModel playerViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = playerViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        // loadPlaybackUrl receives null for its first argument and this frame as its continuation,
        // with state already negative.
        return this.owner.loadPlaybackUrl(null, this);
    }
}
