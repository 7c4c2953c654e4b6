/*
 * Reacts to flow values for an ErrorHandlers owner, and kind chooses how each value is read. Kind
 * 0 takes connection states and swaps between the owner's two jobs, cancelling one before storing
 * the other's replacement. Kind 1 takes a SelectedTrack and any other kind an AudioTrack; both
 * report the change through updateSelection before storing the new selection. Each branch returns
 * Unit.INSTANCE directly.
 */
package app.audio.track;

import com.bitmovin.player.api.media.audio.AudioTrack;

import connection.ConnectionState;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowCollector;

import selection.SelectedTrack;

import we.J_2;

public final class AudioTrackCollector implements FlowCollector {
    public final int kind;
    public final ErrorHandlers owner;

    public AudioTrackCollector(ErrorHandlers errorHandlers, int kind) {
        this.kind = kind;
        this.owner = errorHandlers;
    }

    @Override
    public Object emit(Object state, Continuation continuation) {
        Job coroutineJob;
        SelectedTrack audioTrack;
        ErrorHandlers errorHandlers;
        int currentKind = this.kind;
        ErrorHandlers stateOwner = this.owner;
        switch (currentKind) {
            case 0:
                ConnectionState connectionState = (ConnectionState) state;
                // Branches on the declaration order of the connection states.
                int ordinal = connectionState.ordinal();
                // Ordinals 1 and 2 leave both jobs untouched. Only 0 and 3 cause a switch, and any
                // other ordinal throws.
                if (ordinal == 1 || ordinal == 2) {
                    return Unit.INSTANCE;
                }
                if (ordinal == 3) {
                    // secondaryJob is cancelled before primaryJob is replaced, so the job from the
                    // previous state does not keep running after the switch. The null check covers
                    // the case where no job has been stored yet.
                    coroutineJob = stateOwner.secondaryJob;
                    if (coroutineJob != null) {
                        coroutineJob.cancel(null);
                    }
                    stateOwner.primaryJob = J_2.D(stateOwner.scope, null, null, new CastSessionStarter(stateOwner, null), 3);
                    return Unit.INSTANCE;
                } else if (ordinal != 0) {
                    throw new NoWhenBranchMatchedException();
                } else {
                    coroutineJob = stateOwner.primaryJob;
                    if (coroutineJob != null) {
                        coroutineJob.cancel(null);
                    }
                    stateOwner.secondaryJob = J_2.D(stateOwner.scope, null, null, new CastSessionCollector(stateOwner, null), 3);
                    return Unit.INSTANCE;
                }
            case 1:
                audioTrack = (SelectedTrack) state;
                errorHandlers = this.owner;
                // updateSelection gets the previous selection before the field is overwritten.
                // Swapping these two lines would pass the new track as both the old and the new
                // one.
                ErrorHandlers.updateSelection(errorHandlers, errorHandlers.selected, audioTrack);
                errorHandlers.selected = audioTrack;
                return Unit.INSTANCE;
            default:
                SelectedTrack selectedTrack;
                AudioTrack newTrack = (AudioTrack) state;
                if (newTrack != null) {
                    // A non-null AudioTrack is wrapped with a null second argument and true, while
                    // a null track clears the selection.
                    selectedTrack = new SelectedTrack(newTrack, null, true);
                } else {
                    selectedTrack = null;
                }
                ErrorHandlers trackOwner = this.owner;
                ErrorHandlers.updateSelection(trackOwner, trackOwner.selected, selectedTrack);
                trackOwner.selected = selectedTrack;
                return Unit.INSTANCE;
        }
    }
}
