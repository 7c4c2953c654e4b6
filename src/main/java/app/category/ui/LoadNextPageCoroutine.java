package app.category.ui;

import Mc.B_2;

import coroutine.Continuation2;

import app.util.ComposeUiHelpers;

import kotlin.jvm.functions.Function2;

public final class LoadNextPageCoroutine extends Sc.i_2 implements Function2 {
    public final CategoryPreviewViewModel model;

    public LoadNextPageCoroutine(CategoryPreviewViewModel model, Continuation2 continuation) {
        super(2, continuation);
        this.model = model;
    }

    /**
     * Passes data to throwIfFailure, then completes with B_2.a. The model is not touched here.
     */
    @Override
    public final Object invokeSuspend(Object data) {
        Rc.a_2 suspended = Rc.a_2.COROUTINE_SUSPENDED;
        ComposeUiHelpers.throwIfFailure(data);
        return B_2.a;
    }

    @Override
    public final Continuation2 create(Object data, Continuation2 cont) {
        return new LoadNextPageCoroutine(this.model, cont);
    }

    @Override
    public final Object invoke(Object scope, Object cont) {
        // Every call builds a fresh instance, runs it at once with the unit value, and returns
        // unit whatever invokeSuspend gives back.
        LoadNextPageCoroutine coroutine = (LoadNextPageCoroutine) create(scope, (Continuation2) cont);
        B_2 unit = B_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }
}
