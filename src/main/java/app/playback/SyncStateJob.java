/*
 * Coroutine body that takes the source loader's monitor and releases it at once, so the job
 * completes only after any block already holding that lock, such as LoadedStateJob's action replay
 * and Loaded dispatch, has finished.
 */
package app.playback;

import app.playback3.SourceLoader;

import app.util.ComposeUiHelpers;

import concurrency.CoroutineScope;

import corelib.Unit;

import coroutine.Continuation2;
import coroutine.internal.SuspendLambda;
import coroutine.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

public final class SyncStateJob extends SuspendLambda implements Function2 {
    public final MediaSourceStateAggregator owner;

    public SyncStateJob(MediaSourceStateAggregator owner, Continuation2 continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 continuation) {
        return new SyncStateJob(owner, continuation);
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        // Builds a new job via create and runs it once with Unit.
        return ((SyncStateJob) create((CoroutineScope) o, (Continuation2) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Runs before the lock is taken; if it throws, the job ends without waiting on the loader.
        ComposeUiHelpers.throwIfFailure(result);

        SourceLoader sourceLoader = owner.sourceStateListener;
        synchronized (sourceLoader) {
            // Only waits until the lock on the source loader is free.
        }

        return Unit.INSTANCE;
    }
}
