/*
 * Frame for a suspended StateCollector.updateTrailer call; resuming it stores the value and
 * re-enters updateTrailer.
 */
package app.player.state2;

import app.flow.StateCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConfigContinuation extends ContinuationImpl {
    public final StateCollector owner;
    public Object result;
    public int state;

    public ConfigContinuation(StateCollector stateCollector, Continuation continuation) {
        super(continuation);
        this.owner = stateCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        // updateTrailer gets null as its first argument and this frame as its continuation, with
        // state already forced negative.
        return this.owner.updateTrailer(null, this);
    }
}
