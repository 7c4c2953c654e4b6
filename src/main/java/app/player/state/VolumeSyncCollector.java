/*
 * A coroutine body that mutes the music stream while a muted ad plays and restores the saved level
 * otherwise. A CounterState shared with the caller carries the pre-ad volume from the mute run to
 * the restore run. invoke creates a fresh instance and runs it once without suspending.
 */
package app.player.state;

import androidx.compose.runtime.State;

import app.compose.state.CounterState;

import android.media.AudioManager;

import kotlin.ResultKt;
import app.navigation3.PlayerViewState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import mobile.feature.player.brightcove.BitmovinPlayerActivity;

public final class VolumeSyncCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AudioManager audioManager;
    public final State state;
    /**
     * Holds the music volume saved when muting, which is read back on restore.
     */
    public final CounterState volumeController;

    public VolumeSyncCollector(AudioManager audioManager, State mutableState, CounterState counterState, Continuation continuation) {
        super(2, continuation);
        this.audioManager = audioManager;
        this.state = mutableState;
        this.volumeController = counterState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new VolumeSyncCollector(this.audioManager, this.state, this.volumeController, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((VolumeSyncCollector) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // stream 3 is the music stream: muted during ads, restored afterwards
        if (((PlayerViewState) this.state.getValue()).getAdMute() && ((PlayerViewState) this.state.getValue()).getAdPlaying()) {
            // Both adMute and adPlaying must be true; either one alone falls to the restore
            // branch. The saved level is whatever the stream holds right now, so it is read before
            // the next line sets it to 0. Example: at volume 7 a muted ad starts, so 7 is saved
            // and the stream drops to 0; when the ad ends, 7 is written back. A second mute run
            // while already at 0 would save 0.
            this.volumeController.setVolume(this.audioManager.getStreamVolume(3));
            this.audioManager.setStreamVolume(3, 0, 0);
        } else {
            // Also runs before any ad has muted, writing back whatever level the CounterState
            // holds. A flags value of 0 asks for no volume UI.
            this.audioManager.setStreamVolume(3, this.volumeController.getVolume(), 0);
        }
        return Unit.INSTANCE;
    }
}
