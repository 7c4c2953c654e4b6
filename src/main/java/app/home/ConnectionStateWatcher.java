package app.home;

import app.runtime.MutableState;

import app.core.Unit;

import app.intrinsics.CoroutineSingletons;

import app.continuation.SuspendLambda;

import app.navigation3.TopLevelNavigationItem;

import app.util.ComposeUiHelpers;

import coroutine.Continuation2;

import app.playback.CastSessionState;
import app.playback.CastStatus;

import kotlin.jvm.functions.Function2;

import app.scope.CoroutineScope;

public final class ConnectionStateWatcher extends SuspendLambda implements Function2 {
    public final MutableState connectionState;
    public final CastSessionState state;

    public ConnectionStateWatcher(CastSessionState castsessionstate, MutableState mutablestate, Continuation2 continuation) {
        super(2, continuation);
        state = castsessionstate;
        connectionState = mutablestate;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new ConnectionStateWatcher(state, connectionState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        return ((ConnectionStateWatcher) create((CoroutineScope) obj, (Continuation2) obj1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ComposeUiHelpers.throwIfFailure(obj);
        if (state.status == CastStatus.CONNECTED) {
            // This local is read but not used afterwards.
            TopLevelNavigationItem moreNavigationMenu = MainScreen.moreNavigationMenu;
            connectionState.setValue(Boolean.TRUE);
        }
        return Unit.INSTANCE;
    }
}
