/*
 * Listener that also exposes the current SourceLists as its playback state.
 */
package app.player.state3;

public interface PlayerStore extends PlaybackListener {
    public abstract SourceLists getPlaybackState();
}
