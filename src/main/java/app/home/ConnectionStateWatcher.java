/*
 * One-shot coroutine body that checks the cast state when it runs: if the state is CONNECTED, it
 * sets the given MutableState to true. Otherwise it leaves the state alone, so it never resets the
 * flag to false. create builds a fresh instance with the same cast state and MutableState for each
 * launch, and invoke runs it at once. It never suspends and always returns Unit.
 */
package app.home;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.navigation3.TopLevelNavigationItem;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import castmodel.CastState;
import castmodel.CastUiState;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ConnectionStateWatcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState connectionState;
    public final CastUiState state;

    public ConnectionStateWatcher(CastUiState castsessionstate, MutableState mutablestate, Continuation continuation) {
        super(2, continuation);
        state = castsessionstate;
        connectionState = mutablestate;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ConnectionStateWatcher(state, connectionState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        return ((ConnectionStateWatcher) create((CoroutineScope) obj, (Continuation) obj1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // This is the only write to the state, and it only ever raises the flag.
        if (state.getCastState() == CastState.CONNECTED) {
            TopLevelNavigationItem moreNavigationMenu = MainScreenKt.getMoreNavigationMenu();
            connectionState.setValue(Boolean.TRUE);
        }
        return Unit.INSTANCE;
    }
}
