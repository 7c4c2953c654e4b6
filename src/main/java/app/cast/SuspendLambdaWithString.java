package app.cast;

import app.util.ComposeUiHelpers;

import billing.PainterResourcesKt;

import coroutine.Continuation2;
import coroutine.internal.SuspendLambda;
import coroutine.intrinsics.CoroutineSingletons;
import coroutine.result.Unit;

import kotlin.jvm.functions.Function2;

import scope.CoroutineScope;

/**
 * Coroutine body that loads a painter resource by its name.
 */
public final class SuspendLambdaWithString extends SuspendLambda implements Function2 {
    public final String name;

    public SuspendLambdaWithString(String name, Continuation2 completion) {
        this.name = name;
        super(2, completion);
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 completion) {
        return new SuspendLambdaWithString(this.name, completion);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        // Builds a new instance for this start and runs it at once with Unit.
        return ((SuspendLambdaWithString) this.create((CoroutineScope) receiver, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is thrown before loading.
        ComposeUiHelpers.throwIfFailure(result);
        // The loaded painter is the body's result; no suspension happens here.
        return PainterResourcesKt.loadPainter(this.name);
    }
}
