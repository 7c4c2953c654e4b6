/*
 * A three-argument suspend lambda whose body ignores the collector and the error it is given and
 * rewrites the view model's state flow in one atomic step. The new state copies the current one,
 * keeping title, items, offset, paging flag, asset type, template and page size, and sets the
 * third and fourth copy arguments to false and true.
 */
package app.category.ui;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class ClearLoadingOnErrorCoroutine extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public final CategoryViewModel viewModel;

    public ClearLoadingOnErrorCoroutine(CategoryViewModel viewModel, Continuation continuation) {
        super(3, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object collector, Object error, Object continuation) {
        // Builds a fresh instance for each call and runs its body at once. The body never
        // suspends, so Unit is returned directly.
        ClearLoadingOnErrorCoroutine coroutine = new ClearLoadingOnErrorCoroutine(viewModel, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the result passed in on resumption carries a failure.
        ResultKt.throwOnFailure(result);
        MutableStateFlow state = viewModel.createState();

        // Retries until the updated state is stored atomically.
        CategoryDataState current;
        // compareAndSet compares against the value just read. If another update lands in between,
        // it fails and the loop reads and copies again, so that update is not overwritten.
        do {
            current = (CategoryDataState) state.getValue();
        } while (!state.compareAndSet(current, current.copy(current.getTitle(), current.getItems(), false, true, current.getOffset(), current.getHasMorePage(), current.getAssetType(), current.getTemplate(), current.getOvpPageSize())));

        return Unit.INSTANCE;

    }
}
