/*
 * Suspend lambda of arity two that registers its key with the holder's registry and finishes in
 * one pass, with no suspension point.
 */
package app.flow2;

import app.functions.CallbackHolder;
import app.util.ComposeUiHelpers;
import base.Unit;
import continuation.SuspendLambda;
import coroutine.Continuation2;
import intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import pages.PageRegistry;
import scope.CoroutineScope;

/** Passes the key to the holder's page registry. */
public final class PageLoadAction extends SuspendLambda implements Function2 {

    public final CallbackHolder source;
    public final String key;

    public PageLoadAction(CallbackHolder source, String key, Continuation2 completion) {
        super(2, completion);
        this.source = source;
        this.key = key;
    }

    @Override
    public Continuation2 create(Object scope, Continuation2 completion) {
        // Copies source and key into a fresh instance bound to the new completion; the scope
        // argument is not stored.
        return new PageLoadAction(source, key, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        // Each invoke builds a fresh copy through create and runs its body at once, returning Unit
        // once the body returns.
        PageLoadAction action =
                (PageLoadAction) create((CoroutineScope) scope, (Continuation2) completion);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The incoming result is checked first, so registration runs only after that check returns
        // normally; the cast that follows throws ClassCastException if the holder's registry is
        // not a PageRegistry.
        ComposeUiHelpers.throwIfFailure(result);
        ((PageRegistry) source.registry).register(key);
        return Unit.INSTANCE;
    }
}
