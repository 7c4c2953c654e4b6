package app.category.ui;

import Mc.B_2;

import coroutine.Continuation2;

import app.util.ComposeUiHelpers;

import kotlin.jvm.functions.Function3;

import ze.r0_2;

public final class ClearLoadingOnErrorCoroutine extends Sc.i_2 implements Function3 {
    public final CategoryViewModel viewModel;

    public ClearLoadingOnErrorCoroutine(CategoryViewModel viewModel, Continuation2 continuation) {
        super(3, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object collector, Object error, Object continuation) {
        // Only the continuation is used. Collector and error are ignored.
        ClearLoadingOnErrorCoroutine coroutine = new ClearLoadingOnErrorCoroutine(viewModel, (Continuation2) continuation);
        B_2 unit = B_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Rc.a_2 suspended = Rc.a_2.COROUTINE_SUSPENDED;
        ComposeUiHelpers.throwIfFailure(result);
        r0_2 state = viewModel.state;

        // Retries until the updated state is stored atomically.
        CategoryDataState current;
        // Each pass rebuilds the copy from the freshly read value. Other fields changed by a
        // concurrent writer are kept rather than overwritten.
        do {
            current = (CategoryDataState) state.getValue();
        } while (!state.k(current, CategoryDataState.copy(current, null, false, true, 0, false, null, null, 0, 499)));

        return B_2.a;

    }
}
