package app.home;

import app.continuation.SuspendLambda;

import app.analytics.EventCallback;
import app.cast.ActivityAccessor;
import app.main.ScreenEvent;

import coroutine.Continuation2;

import kotlin.jvm.functions.Function2;

import app.core.Unit;

import app.intrinsics.CoroutineSingletons;

import app.util.ComposeUiHelpers;

import app.scope.CoroutineScope;

public final class ScreenEventHandler extends SuspendLambda implements Function2 {
    public final EventCallback event;
    public final ActivityAccessor onComplete;

    public ScreenEventHandler(EventCallback svar, ActivityAccessor activityaccessor, Continuation2 continuation) {
        super(2, continuation);
        event = svar;
        onComplete = activityaccessor;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new ScreenEventHandler(event, onComplete, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        return ((ScreenEventHandler) create((CoroutineScope) obj, (Continuation2) obj1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure passed in on resume before any side effect runs.
        ComposeUiHelpers.throwIfFailure(obj);
        event.invoke(ScreenEvent.INSTANCE);
        onComplete.invoke();
        return Unit.INSTANCE;
    }
}
