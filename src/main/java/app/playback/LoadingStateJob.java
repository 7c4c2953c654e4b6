/*
 * Coroutine body that marks the owner's source as loading: it dispatches a Loading state change
 * for the loader's source id, then emits a LoadEvent carrying that source. Unlike LoadedStateJob
 * it takes no lock and runs no pending actions.
 */
package app.playback;

import app.playback3.PlayerSource;
import app.playback3.SourceLoader;

import app.player.state3.SourceStateChange;
import app.player.state3.SourceStateStore;

import app.util.ComposeUiHelpers;

import concurrency.CoroutineScope;

import corelib.Unit;

import coroutine.Continuation2;
import coroutine.internal.SuspendLambda;
import coroutine.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

import player.event.LoadEvent;

import sourcestate.SourceLoadState;

public final class LoadingStateJob extends SuspendLambda implements Function2 {
    public final MediaSourceStateAggregator owner;

    public LoadingStateJob(MediaSourceStateAggregator owner, Continuation2 continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 continuation) {
        return new LoadingStateJob(owner, continuation);
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        // Each invocation goes through create, so the body runs on a new job instance bound to the
        // given continuation.
        return ((LoadingStateJob) create((CoroutineScope) o, (Continuation2) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ComposeUiHelpers.throwIfFailure(result);

        SourceLoader sourceLoader = owner.sourceStateListener;
        SourceStateStore sourceStateStore = sourceLoader.stateStore;
        // The id is read once and used for both the state change and the source lookup, so the
        // dispatch and the event name the same source.
        String sourceId = sourceLoader.sourceId;
        SourceStateChange stateChange = new SourceStateChange(sourceId, SourceLoadState.Loading);
        sourceStateStore.store.dispatch(stateChange);

        PlayerSource playerSource = sourceLoader.sources.getSourceById(sourceId);
        LoadEvent loadEvent = new LoadEvent(playerSource);
        sourceLoader.eventEmitter.emit(loadEvent);

        return Unit.INSTANCE;
    }
}
