/*
 * Coroutine body that routes a media asset for the player view model. If the asset's premium
 * content type passes its check, it launches NotifyPremiumContent in a scope obtained from the
 * view model and hands over the current stream payload. Otherwise, including when the asset or its
 * premium type is null, it replaces the view model's mutable status with the result of
 * buildSkipState. Either way it completes with Unit and does not suspend.
 */
package app.player.state2;

import app1001.common.domain.model.MediaAsset;
import app1001.common.domain.model.subscription.PremiumContentType;

import androidx.lifecycle.V_2;
import continuations.Continuation;
import core.Unit;
import coroutines.Builders;
import coroutines.CoroutineScope;
import flows.MutableStateFlow;
import lambdas.SuspendLambda;
import payloads.LiveFooterPayload;
import results.ResultChecks;

import kotlin.jvm.functions.Function2;

public final class PremiumAssetCheck extends SuspendLambda implements Function2 {
    public final MediaAsset asset;
    public final PlayerViewModel viewModel;

    public PremiumAssetCheck(Continuation completion, MediaAsset asset, PlayerViewModel viewModel) {
        super(2, completion);
        this.asset = asset;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new PremiumAssetCheck(completion, asset, viewModel);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // create ignores its value argument and copies asset and view model into a fresh lambda,
        // which runs at once; invoke returns Unit whatever invokeSuspend yields.
        PremiumAssetCheck check = (PremiumAssetCheck) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        check.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultChecks.throwOnFailure(result);
        PlayerViewModel viewModel = this.viewModel;
        MediaAsset asset = this.asset;
        PremiumContentType premiumContentType;
        if (asset != null
                && (premiumContentType = asset.getPremiumContentType()) != null
                && premiumContentType.isStarzplay()) {

            Object sentinel = PlayerViewModel.SENTINEL;
            // The active stream flow must currently hold a LiveFooterPayload, or the cast throws
            // ClassCastException; the payload and its live flag are captured once for the launched
            // job.
            LiveFooterPayload payload = (LiveFooterPayload) ((MutableStateFlow) viewModel.getStateHolder().activeStreamViewData).getValue();
            boolean isLive = payload.isLiveContent;
            Builders.launch(V_2.k(viewModel), null, null, new NotifyPremiumContent(viewModel, payload, isLive, null), 3);
        } else {
            // Atomically replace the status with the state built for this asset.
            MutableStateFlow mutableStatus;
            Object current;
            // If another writer changes the status between getValue and compareAndSet, the loop
            // rereads it and calls buildSkipState again, so buildSkipState may run more than once.
            do {
                mutableStatus = viewModel.mutableStatus;
                current = mutableStatus.getValue();
            } while (!mutableStatus.compareAndSet(current, viewModel.buildSkipState(asset)));
        }
        return Unit.INSTANCE;
    }
}
