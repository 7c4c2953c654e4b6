/*
 * Two-argument suspend function that, given LoadParams, writes a new media value built from the
 * params' source and a fixed episode into the player view model's state flow. create captures the
 * LoadParams in result, invoke runs the body once and returns Unit, and invokeSuspend uses a
 * compare-and-set loop so that a change made by another writer between the read and the write
 * causes a retry instead of being lost.
 */
package app.player.state2;

import app.navigation3.PlayerViewState;
import app.player.load.LoadParams;
import app.util.ComposeUiHelpers;
import app1001.common.domain.model.Episode;
import app1001.common.domain.model.MediaKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class EpisodeMediaUpdater extends SuspendLambda implements Function2 {
    public final Episode episode;
    public Object result;
    public final app.player.state.PlayerViewModel stateFlow;

    public EpisodeMediaUpdater(app.player.state.PlayerViewModel stateFlow, Episode episode, Continuation continuation2) {
        super(2, continuation2);
        this.stateFlow = stateFlow;
        this.episode = episode;
    }

    @Override
    public final Continuation create(Object result, Continuation continuation2) {
        // The view model and episode carry over to the new instance; only result differs per call.
        EpisodeMediaUpdater updater = new EpisodeMediaUpdater(this.stateFlow, this.episode, continuation2);
        updater.result = result;
        return updater;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        EpisodeMediaUpdater create = (EpisodeMediaUpdater) create((LoadParams) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body's return value is ignored; invoke reports Unit either way.
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object value;
        ComposeUiHelpers.throwIfFailure(obj);
        LoadParams loadParams = (LoadParams) this.result;
        Object companion = PlayerViewModel.Companion;
        MutableStateFlow mutableStateFlow = this.stateFlow.state;
        Object copy$default;
        // If compareAndSet fails because the value changed after getValue, the loop rereads the
        // latest state and rebuilds the copy, so createMedia runs again on each retry.
        do {
            value = mutableStateFlow.getValue();
            PlayerViewState playerViewState = (PlayerViewState) value;
            Episode episode = this.episode;
            // The media passed here combines loadParams.source with the episode captured at
            // construction.
            copy$default = PlayerViewState.copy$default(playerViewState, 0, 0, 0, false, false, null, 0, 0, null, null, 0, null, 0, null, false, null, false, false, false, 0, false, false, false, false,
                    false, 0.0, 0, null, null, null, null, null, false, null, null, null, false, false, MediaKt.createMedia(loadParams.source, episode), null, false, false, null, null,
                    0.0, 0.0, 0.0f, null, null, -1, 268435391);
        } while (!mutableStateFlow.compareAndSet(value, copy$default));
        return Unit.INSTANCE;
    }
}
