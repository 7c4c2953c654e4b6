/*
 * Groups ten StateHolder slots that together make up player state. Three of them, state, error and
 * volume, come from the caller; the other seven are created here with fixed starting values.
 * Because each holder wraps its own state flow, each field can be read or observed on its own. The
 * name passed to the base class is null.
 */
package app.player.state3;

import app.player.seek.PlaybackStatus;
import playback.SeekInfo;

public final class SourceLists extends NamedState {
    public final StateHolder state;
    public final StateHolder error;
    public final StateHolder playbackState;
    public final StateHolder warning;
    public final StateHolder info;
    public final StateHolder volume;
    public final StateHolder remoteState;
    public final StateHolder remoteVolume;
    public final StateHolder playbackTime;
    public final StateHolder muted;

    public SourceLists(StateHolder stateHolder, StateHolder stateHolder2, StateHolder stateHolder3) {
        super(null);

        // Playback status starts at Initial; warning, remote state and remote volume start as
        // null.
        StateHolder playbackState = new StateHolder(PlaybackStatus.Initial);
        StateHolder warning = new StateHolder(null);

        SeekInfo playback = SeekInfo.INSTANCE;
        // info starts from the shared SeekInfo.INSTANCE.
        StateHolder info = new StateHolder(playback);

        StateHolder remoteState = new StateHolder(null);
        StateHolder remoteVolume = new StateHolder(null);
        // Playback time starts at 0.0 and muted at false.
        StateHolder playbackTime = new StateHolder(0.0);
        StateHolder muted = new StateHolder(false);

        this.state = stateHolder;
        this.error = stateHolder2;
        this.playbackState = playbackState;
        this.warning = warning;
        this.info = info;
        this.volume = stateHolder3;
        this.remoteState = remoteState;
        this.remoteVolume = remoteVolume;
        this.playbackTime = playbackTime;
        this.muted = muted;
    }

    /**
     * Returns the playbackTime holder itself, so changes through it are the same state.
     */
    public final StateHolder getPositionHolder() {
        return this.playbackTime;
    }
}
