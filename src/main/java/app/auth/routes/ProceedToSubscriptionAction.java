/*
 * A two-parameter suspend lambda that logs ScreenConfigurator.PROCEED_TO_SUBSCRIPTION_ACTION
 * through the analytics singleton, but only when the flag it was built with is true. invoke makes
 * a fresh instance through create, bound to the given continuation, and runs invokeSuspend on it
 * at once with Unit. It never suspends and always returns Unit, so callers get no suspension
 * marker back.
 */
package app.auth.routes;

import app.analytics.Analytics;
import app.analytics4.AnalyticsProvider;
import app.analytics4.AnalyticsTracker;
import app.util.ComposeUiHelpers;

import coroutine.Continuation;
import coroutines.CoroutineScope;
import internal.SuspendLambda;
import intrinsics.CoroutineSingletons;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProceedToSubscriptionAction extends SuspendLambda implements Function2 {
    public final boolean proceedToSubscription;

    public ProceedToSubscriptionAction(boolean proceedToSubscription, Continuation continuation) {
        super(2, continuation);
        this.proceedToSubscription = proceedToSubscription;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies the captured flag into a new instance so each run is tied to its own
        // continuation.
        return new ProceedToSubscriptionAction(this.proceedToSubscription, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ProceedToSubscriptionAction action = (ProceedToSubscriptionAction) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ComposeUiHelpers.throwIfFailure(obj);
        // With the flag false, nothing is tracked and the lambda simply completes.
        if (this.proceedToSubscription) {
            AnalyticsProvider provider = Analytics.getInstance();
            ((AnalyticsTracker) provider).track(ScreenConfigurator.PROCEED_TO_SUBSCRIPTION_ACTION);
        }
        return Unit.INSTANCE;
    }
}
