/*
 * Coroutine body that handles a successful subscription purchase list. It counts the purchases not
 * yet acknowledged and logs an error when there are two or more. It then takes the first
 * unacknowledged purchase. If one exists, it stores it in the view model's UI state and launches
 * validatePurchase in the view model scope; if none exists, it clears the loading flag and logs a
 * debug message. Each UI state change goes through a compareAndSet retry loop on the
 * MutableStateFlow.
 */
package app.billing;

import androidx.lifecycle.ViewModelKt;

import com.android.billingclient.api.Purchase;

import java.util.Iterator;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;

import timber.log.Timber;

public final class SubscriptionSuccessHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create to the scope argument before invokeSuspend runs.
     */
    public Object payload;
    public final List purchases;
    public final BillingViewModel viewModelState;

    public SubscriptionSuccessHandler(List list, BillingViewModel svar, Continuation continuation) {
        super(2, continuation);
        purchases = list;
        viewModelState = svar;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each launch gets a fresh instance that carries the same purchases and view model and
        // records the given scope.
        SubscriptionSuccessHandler subscriptionsuccesshandler = new SubscriptionSuccessHandler(purchases, viewModelState, continuation);
        subscriptionsuccesshandler.payload = obj;
        return subscriptionsuccesshandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        return ((SubscriptionSuccessHandler) create((CoroutineScope) obj, (Continuation) obj1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutinescope = (CoroutineScope) payload;
        List list = purchases;
        int unacknowledgedPurchaseCount;
        // A non-null empty list gives a count of zero without iterating.
        if (list != null && list.isEmpty()) {
            unacknowledgedPurchaseCount = 0;
        } else {
            int index = 0;
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                // Only purchases whose isAcknowledged is false are counted, and the guard throws
                // if the int count wraps negative; for example, flags true, false, false give 2.
                if (!((Purchase) iterator.next()).isAcknowledged() && ++index < 0) {
                    throw new ArithmeticException("Count overflow has happened.");
                }
            }
            unacknowledgedPurchaseCount = index;
        }
        // One unacknowledged purchase passes silently; two or more trigger the error log.
        if (unacknowledgedPurchaseCount > 1) {
            Timber.Forest log = Timber.Forest;
            log.tag("onSubscriptionSuccessful");
            // The count is computed again the same way for the message, which gives the same value
            // for an unchanged list.
            if (list != null && list.isEmpty()) {
                unacknowledgedPurchaseCount = 0;
            } else {
                int index = 0;
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    if (!((Purchase) iterator.next()).isAcknowledged() && ++index < 0) {
                        throw new ArithmeticException("Count overflow has happened.");
                    }
                }
                unacknowledgedPurchaseCount = index;
            }
            log.e("More than one purchase found unacknowledged, count: " + unacknowledgedPurchaseCount);
        }
        // First purchase that is not acknowledged yet.
        Iterator iterator = list.iterator();
        Object candidate;
        // Stops at the first purchase with isAcknowledged false; candidate is null when the list
        // is empty or every purchase is acknowledged. For example, [acked, A, B] picks A.
        do {
            if (!iterator.hasNext()) {
                candidate = null;
                break;
            }
            candidate = iterator.next();
        } while (((Purchase) candidate).isAcknowledged());
        Purchase purchase = (Purchase) candidate;
        if (purchase != null) {
            Object obj2;
            MutableStateFlow mutablestateflow = viewModelState.getUiState();
            // If another writer changes the state between getValue and compareAndSet, the loop
            // re-reads it and applies the purchase to the newest value.
            do {
                obj2 = mutablestateflow.getValue();
            } while (!mutablestateflow.compareAndSet(obj2, withPurchase((SubscriptionViewState) obj2, purchase)));
            BillingViewModel viewModel = viewModelState;
            Purchase pending = purchase;
            // Validation runs as its own coroutine in the view model scope, so this handler
            // returns without waiting for it.
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> ValidatePurchaseKt.validatePurchase(viewModel, pending, continuation));
        }
        if (purchase == null) {
            Object obj2;
            MutableStateFlow mutablestateflow = viewModelState.getUiState();
            do {
                obj2 = mutablestateflow.getValue();
            } while (!mutablestateflow.compareAndSet(obj2, notLoading((SubscriptionViewState) obj2)));
            Timber.Forest log = Timber.Forest;
            log.tag("onSubscriptionSuccessful");
            log.d("No unacknowledged purchase found");
        }
        return Unit.INSTANCE;
    }

    /** [state] with the purchase waiting for validation. */
    private static SubscriptionViewState withPurchase(SubscriptionViewState state, Purchase purchase) {
        // Every field is copied unchanged except the temp purchase slot, which receives the new
        // purchase.
        return state.copy(state.isLoading(), state.getPackageCode(), state.getSubscriptionStatus(), state.getShowSubscriptionPaymentStatus(),
                state.isError(), state.getSubscriptionOptions(), state.getSelectedPlan(), purchase, state.getBaseImageUrl(),
                state.getIspSubscriptionState(), state.getPaymentMethod());
    }

    /** [state] no longer loading. */
    private static SubscriptionViewState notLoading(SubscriptionViewState state) {
        // Only isLoading changes, forced to false, and the existing temp purchase is kept.
        return state.copy(false, state.getPackageCode(), state.getSubscriptionStatus(), state.getShowSubscriptionPaymentStatus(),
                state.isError(), state.getSubscriptionOptions(), state.getSelectedPlan(), state.getTempPurchase(), state.getBaseImageUrl(),
                state.getIspSubscriptionState(), state.getPaymentMethod());
    }
}
