/*
 * Suspend lambda from AuthState to AuthState that returns its argument unchanged. create builds a
 * fresh instance holding the argument in L$0. invoke runs that new instance's invokeSuspend at
 * once, which rethrows a failed Result and otherwise casts L$0 back to AuthState.
 */
package app.main;

import kotlin.ResultKt;
import app1001.common.domain.model.AuthState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class AuthStateSuspendLambda extends SuspendLambda implements Function2<AuthState, Continuation<? super AuthState>, Object> {
    /**
     * Holds the argument set by create; invokeSuspend casts it back, so passing a non-AuthState
     * object to create fails there with a ClassCastException.
     */
    public Object L$0;

    public AuthStateSuspendLambda(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        AuthStateSuspendLambda authStateLambda = new AuthStateSuspendLambda(2, continuation);
        authStateLambda.L$0 = obj;
        return authStateLambda;
    }

    @Override
    public final Object invoke(AuthState authState, Continuation<? super AuthState> continuation) {
        return ((AuthStateSuspendLambda) create(authState, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        return (AuthState) this.L$0;
    }
}
