/*
 * Adds a no-argument onError returning a SwitchMapHolder to the event sink.
 */
package app.player.state3;

public interface PlaybackListener extends PlaybackEventSink {
    public abstract SwitchMapHolder onError();
}
