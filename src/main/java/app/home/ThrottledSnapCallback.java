/*
 * Coroutine body that reports cast playback progress to a callback. When the state has no error
 * and both position and duration are positive, it passes them to the handler as boxed Longs.
 * Otherwise it returns without calling the handler. It never suspends. create builds a fresh
 * instance per launch that shares the same state and handler, and ignores the scope argument.
 */
package app.home;

import app.flow3.ActionHandler;

import app.core.Unit;

import app.intrinsics.CoroutineSingletons;

import app.continuation.SuspendLambda;

import app.util.ComposeUiHelpers;

import coroutine.Continuation2;

import app.playback.CastSessionState;

import kotlin.jvm.functions.Function2;

import app.scope.CoroutineScope;

public final class ThrottledSnapCallback extends SuspendLambda implements Function2 {
    public final ActionHandler callback;
    public final CastSessionState state;

    public ThrottledSnapCallback(CastSessionState castsessionstate, ActionHandler actionhandler, Continuation2 continuation) {
        super(2, continuation);
        state = castsessionstate;
        callback = actionhandler;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new ThrottledSnapCallback(state, callback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        return ((ThrottledSnapCallback) create((CoroutineScope) obj, (Continuation2) obj1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ComposeUiHelpers.throwIfFailure(obj);
        // Any error ends the run before progress is checked.
        if (state.error != null) {
            return Unit.INSTANCE;
        }
        // For example, position 0 or duration -1 skips the callback, while position 5000 with
        // duration 60000 calls invoke(5000, 60000).
        if (state.progress.position <= 0L || state.progress.duration <= 0L) {
            return Unit.INSTANCE;
        } else {
            ActionHandler actionhandler = callback;
            Long long1 = new Long(state.progress.position);
            Long long2 = new Long(state.progress.duration);
            actionhandler.invoke(long1, long2);
            return Unit.INSTANCE;
        }
    }
}
