/*
 * Coroutine body that, each time it runs, sends HomeOpened to the event callback and then invokes
 * the completion accessor. It never suspends and returns Unit. create builds a new instance per
 * launch with the same callback and accessor, and ignores the scope argument. invoke runs that
 * instance at once, so both calls happen during the invoke call itself.
 */
package app.home;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.analytics.EventCallback;
import app.cast.ActivityAccessor;
import app.main.MainEvent;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

public final class ScreenEventHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EventCallback event;
    public final ActivityAccessor onComplete;

    public ScreenEventHandler(EventCallback svar, ActivityAccessor activityaccessor, Continuation continuation) {
        super(2, continuation);
        event = svar;
        onComplete = activityaccessor;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ScreenEventHandler(event, onComplete, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        return ((ScreenEventHandler) create((CoroutineScope) obj, (Continuation) obj1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The event goes out before onComplete runs, so the callback has already received
        // HomeOpened when the completion action fires.
        event.invoke(MainEvent.HomeOpened.INSTANCE);
        onComplete.invoke();
        return Unit.INSTANCE;
    }
}
