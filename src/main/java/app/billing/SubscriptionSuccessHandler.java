package app.billing;

import app.logging.LogTree;

import app.core.Unit;

import app.collections.CollectionOverflows;

import app.intrinsics.CoroutineSingletons;

import app.continuation.SuspendLambda;

import androidx.lifecycle.V_2;

import app.compose2.ComposerGroups;

import app.util.ComposeUiHelpers;

import com.android.billingclient.api.Purchase;

import coroutine.Continuation2;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function2;

import timber.log.Timber;

import app.scope.CoroutineLauncher;
import app.scope.CoroutineScope;

import app.flow.MutableStateFlow;

public final class SubscriptionSuccessHandler extends SuspendLambda implements Function2 {
    public Object payload;
    public final List purchases;
    public final SubscriptionViewModel viewModelState;

    public SubscriptionSuccessHandler(List list, SubscriptionViewModel svar, Continuation2 continuation) {
        super(2, continuation);
        purchases = list;
        viewModelState = svar;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        SubscriptionSuccessHandler subscriptionsuccesshandler = new SubscriptionSuccessHandler(purchases, viewModelState, continuation);
        subscriptionsuccesshandler.payload = obj;
        return subscriptionsuccesshandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        return ((SubscriptionSuccessHandler) create((CoroutineScope) obj, (Continuation2) obj1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ComposeUiHelpers.throwIfFailure(obj);
        CoroutineScope coroutinescope = (CoroutineScope) payload;
        List list = purchases;
        int unacknowledgedPurchaseCount;
        // An empty list counts as zero. A null list goes to the else branch and fails on
        // iterator().
        if (list != null && list.isEmpty()) {
            unacknowledgedPurchaseCount = 0;
        } else {
            int index = 0;
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                // ++index < 0 catches int overflow after more than Integer.MAX_VALUE matches.
                if (!((Purchase) iterator.next()).b() && ++index < 0) {
                    CollectionOverflows.throwCountOverflow();
                }
            }
            unacknowledgedPurchaseCount = index;
        }
        if (unacknowledgedPurchaseCount > 1) {
            LogTree log = Timber.a;
            log.tag("onSubscriptionSuccessful");
            if (list != null && list.isEmpty()) {
                // The count is recomputed here only so the log message carries it.
                unacknowledgedPurchaseCount = 0;
            } else {
                int index = 0;
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    if (!((Purchase) iterator.next()).b() && ++index < 0) {
                        CollectionOverflows.throwCountOverflow();
                    }
                }
                unacknowledgedPurchaseCount = index;
            }
            log.e(ComposerGroups.textWithInt(unacknowledgedPurchaseCount,
                    "More than one purchase found unacknowledged, count: "));
        }
        // First purchase that is not acknowledged yet.
        Iterator iterator = list.iterator();
        Object candidate;
        // Skips acknowledged purchases; candidate stays null when all are acknowledged or the list
        // is empty.
        do {
            if (!iterator.hasNext()) {
                candidate = null;
                break;
            }
            candidate = iterator.next();
        } while (((Purchase) candidate).b());
        Purchase purchase = (Purchase) candidate;
        if (purchase != null) {
            Object obj2;
            MutableStateFlow mutablestateflow = viewModelState.uiState;
            // Compare-and-set retry loop so a concurrent change to uiState is not lost. The copy
            // stores the purchase, with 1919 as the default-argument bitmask.
            do {
                obj2 = mutablestateflow.getValue();
            } while (!mutablestateflow.compareAndSet(obj2, SubscriptionViewState.copy(
                    (SubscriptionViewState) obj2, 0, null, false, null, null, purchase, null, null, 1919)));
            SubscriptionViewModel viewModel = viewModelState;
            // Validation runs in the view model's scope after the state holds the purchase.
            CoroutineLauncher.launch(V_2.k(viewModel), null, null, new ValidatePurchase(viewModel, purchase, null), 3);
        }
        if (purchase == null) {
            Object obj2;
            MutableStateFlow mutablestateflow = viewModelState.uiState;
            // When no purchase is pending, the copy with mask 2046 keeps all other fields and
            // overrides only the first argument.
            do {
                obj2 = mutablestateflow.getValue();
            } while (!mutablestateflow.compareAndSet(obj2, SubscriptionViewState.copy(
                    (SubscriptionViewState) obj2, 0, null, false, null, null, null, null, null, 2046)));
            LogTree log = Timber.a;
            log.tag("onSubscriptionSuccessful");
            log.d("No unacknowledged purchase found");
        }
        return Unit.INSTANCE;
    }
}
