/*
 * A coroutine body that keeps the player activity window's keep-screen-on flag in step with the
 * videoPlaying value of the current player view state. invoke builds a fresh copy through create
 * and runs it at once. invokeSuspend never suspends and returns Unit after a single check.
 */
package app.player.state;

import androidx.compose.runtime.State;

import kotlin.ResultKt;
import app.navigation3.PlayerViewState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import mobile.feature.player.brightcove.BitmovinPlayerActivity;

public final class KeepScreenOnCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BitmovinPlayerActivity dependencies;
    public final State state;

    public KeepScreenOnCollector(BitmovinPlayerActivity bitmovinPlayerActivity, State mutableState, Continuation continuation) {
        super(2, continuation);
        this.dependencies = bitmovinPlayerActivity;
        this.state = mutableState;
    }

    /**
     * Copies the captured activity and state into a new instance bound to the given continuation;
     * the first argument is ignored.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new KeepScreenOnCollector(this.dependencies, this.state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((KeepScreenOnCollector) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value it was resumed with is a failure, before the window is touched.
        ResultKt.throwOnFailure(obj);
        // 128 keeps the screen on while the video plays
        if (((PlayerViewState) this.state.getValue()).getVideoPlaying()) {
            // The state value is read on every run, so each run follows the latest value. Adding a
            // flag that is already set, or clearing one that is already clear, leaves the window
            // unchanged, so repeated runs are harmless.
            this.dependencies.getWindow().addFlags(128);
        } else {
            this.dependencies.getWindow().clearFlags(128);
        }
        return Unit.INSTANCE;
    }
}
