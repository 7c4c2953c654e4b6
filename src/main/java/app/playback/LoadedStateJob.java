/*
 * Coroutine body that marks the owner's source as loaded. Under the source loader's monitor it
 * runs each queued pending action, dispatches a Loaded state change for the loader's source id and
 * emits a LoadedEvent for that source. invoke builds a fresh job through create and runs its body
 * once with Unit, so each launch starts with no carried-over state.
 */
package app.playback;

import app.playback3.SourceLoader;
import app.player.state3.SourceStateChange;
import app.player.state3.SourceStateStore;

import app.util.ComposeUiHelpers;

import concurrency.CoroutineScope;

import corelib.Unit;

import coroutine.Continuation2;
import coroutine.internal.SuspendLambda;
import coroutine.intrinsics.CoroutineSingletons;

import java.util.Iterator;

import kotlin.jvm.functions.Function2;

import lambdas.Function0;

import player.event.LoadedEvent;

import sourcestate.SourceLoadState;

public final class LoadedStateJob extends SuspendLambda implements Function2 {
    public final MediaSourceStateAggregator owner;

    public LoadedStateJob(MediaSourceStateAggregator owner, Continuation2 continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 continuation) {
        return new LoadedStateJob(owner, continuation);
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        return ((LoadedStateJob) create((CoroutineScope) o, (Continuation2) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // This check runs before any action, dispatch or emit, so if it throws nothing has
        // changed.
        ComposeUiHelpers.throwIfFailure(obj);
        SourceLoader sourceLoader = owner.sourceStateListener;

        // Holding the loader's monitor keeps action replay, state dispatch and event emission
        // together relative to other code locking the same loader; SyncStateJob waits on this
        // lock.
        synchronized (sourceLoader) {
            Iterator it = sourceLoader.pendingActions.iterator();
            while (it.hasNext()) {
                ((Function0) it.next()).invoke();
            }

            SourceStateStore sourceStateStore = sourceLoader.stateStore;
            SourceStateChange stateChange = new SourceStateChange(sourceLoader.sourceId, SourceLoadState.Loaded);
            sourceStateStore.store.dispatch(stateChange);

            LoadedEvent loadedEvent = new LoadedEvent(sourceLoader.sources.getSourceById(sourceLoader.sourceId));
            sourceLoader.eventEmitter.emit(loadedEvent);
        }

        return Unit.INSTANCE;
    }
}
