/*
 * A two-argument suspend lambda bound to a CategoryPreviewViewModel. Its body only rethrows a
 * failed result; otherwise it completes with Unit without touching the model.
 */
package app.category.ui;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

public final class LoadNextPageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CategoryPreviewViewModel model;

    public LoadNextPageCoroutine(CategoryPreviewViewModel model, Continuation continuation) {
        super(2, continuation);
        this.model = model;
    }

    @Override
    public final Object invokeSuspend(Object data) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(data);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object data, Continuation cont) {
        // Ignores the data argument and returns a fresh instance bound to the same model and to
        // the given continuation.
        return new LoadNextPageCoroutine(this.model, cont);
    }

    @Override
    public final Object invoke(Object scope, Object cont) {
        // Each invoke goes through create to get a new instance, runs its body at once and returns
        // Unit.
        LoadNextPageCoroutine coroutine = (LoadNextPageCoroutine) create(scope, (Continuation) cont);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }
}
