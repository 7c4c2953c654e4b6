/*
 * Coroutine body that, on each run, passes ForegroundEvent to the callback only when the state
 * holds true, then completes with Unit without suspending. invoke builds a fresh copy bound to the
 * given completion through create and runs it at once.
 */
package app.cast;

import app.analytics.EventCallback;
import app.main.ForegroundEvent;
import app.util.ComposeUiHelpers;

import coroutine.Continuation2;
import coroutine.internal.SuspendLambda;
import coroutine.intrinsics.CoroutineSingletons;
import coroutine.result.Unit;

import kotlin.jvm.functions.Function2;

import scope.CoroutineScope;

import state.MutableState;

public final class SuspendLambdaWithFlag extends SuspendLambda implements Function2 {
    public final EventCallback action;
    public final MutableState state;

    public SuspendLambdaWithFlag(EventCallback action, MutableState state, Continuation2 completion) {
        // Arity 2 matches Function2's receiver-plus-completion call.
        super(2, completion);
        this.state = state;
        this.action = action;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 completion) {
        return new SuspendLambdaWithFlag(this.action, this.state, completion);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((SuspendLambdaWithFlag) this.create((CoroutineScope) receiver, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ComposeUiHelpers.throwIfFailure(result);
        // The cast unboxes a Boolean, so a null value throws NullPointerException and a value of
        // another type throws ClassCastException.
        if ((boolean) this.state.getValue()) {
            EventCallback action = this.action;
            ForegroundEvent event = ForegroundEvent.INSTANCE;
            action.invoke(event);
        }
        return Unit.INSTANCE;
    }
}
