/*
 * Two-argument suspend function that passes an AuthState through unchanged. create captures the
 * first argument in a fresh instance, and invoke runs that instance's body at once, which returns
 * the captured value.
 */
package app.player.state2;

import app1001.common.domain.model.AuthState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class AuthStateMapper extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object authState;

    public AuthStateMapper(int i, Continuation continuation2) {
        super(i, continuation2);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        AuthStateMapper authStateMapper = new AuthStateMapper(2, continuation2);
        authStateMapper.authState = obj;
        return authStateMapper;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Casting to AuthState here means any other first argument fails with ClassCastException
        // before the body runs.
        return ((AuthStateMapper) create((AuthState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resumption result is rethrown instead of returning the state.
        ResultKt.throwOnFailure(obj);
        return (AuthState) this.authState;
    }
}
