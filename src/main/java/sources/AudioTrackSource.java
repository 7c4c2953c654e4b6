/*
 * Tracks audio quality for a cast session, starting from the AUTO quality. The constructor wires
 * five listeners: the cast event handler for player state, the player and subtitle handlers on the
 * event emitter, and two PlaceholderListener instances for available-quality and quality-changed
 * cast events. dispose removes the same five, so the instances held in fields must remain the ones
 * that were registered.
 */
package sources;

import app.cast3.CastMessagingService;
import app.cast3.CastMessenger;
import castevents.CastAvailableQualitiesEvent;
import castevents.CastPlayerStateEvent;
import castevents.CastQualityChangedEvent;
import eventing.ComposeReflectionCache;
import app.subscription2.EventEmitter;
import app.playback3.SourceProvider;
import playerevents.PlaybackEvent;
import player.event.SubtitleEvent;
import tracks.CastEventHandler;
import tracks.CastQualityHandler;
import tracks.PlayerEventHandler;

public final class AudioTrackSource extends CastQualityHandler implements SourceSettings {

    /**
     * Mode 0 listener, registered for CastAvailableQualitiesEvent and removed by identity in
     * dispose.
     */
    public final PlaceholderListener trackListener;

    /**
     * Mode 1 listener, registered for CastQualityChangedEvent.
     */
    public final PlaceholderListener sessionListener;

    public AudioTrackSource(
        CastMessagingService castMessagingService, EventEmitter eventEmitter, SourceProvider sourceProvider) {
        super(AUTO, castMessagingService, eventEmitter, sourceProvider);
        // Both listeners are created before any registration, so the fields are already set when
        // they are handed to the messenger.
        this.trackListener = new PlaceholderListener(this, 0);
        this.sessionListener = new PlaceholderListener(this, 1);
        CastEventHandler castEventHandler = this.castEventHandler;
        ((CastMessenger) this.castService).addEventListener(CastPlayerStateEvent.class, castEventHandler);
        PlayerEventHandler playerEventHandler = this.playerEventHandler;
        EventEmitter eventEmitter2 = this.eventEmitter;
        // Fails with NullPointerException before subscribing if the emitter is null.
        eventEmitter2.getClass();
        ComposeReflectionCache.subscribe(eventEmitter2, PlaybackEvent.class, playerEventHandler);
        ComposeReflectionCache.subscribe(eventEmitter2, SubtitleEvent.class, subtitleEventHandler);
        CastMessenger castMessenger = (CastMessenger) this.castService;
        castMessenger.addEventListener(CastAvailableQualitiesEvent.class, this.trackListener);
        castMessenger.addEventListener(CastQualityChangedEvent.class, this.sessionListener);
    }

    @Override // tracks.CastQualityHandler
    public final void dispose() {
        CastMessenger castMessenger = (CastMessenger) this.castService;
        castMessenger.removeEventListener(this.trackListener);
        castMessenger.removeEventListener(this.sessionListener);
        CastEventHandler castEventHandler = this.castEventHandler;
        ((CastMessenger) this.castService).removeEventListener(castEventHandler);
        PlayerEventHandler playerEventHandler = this.playerEventHandler;
        EventEmitter eventEmitter = this.eventEmitter;
        eventEmitter.getClass();
        ComposeReflectionCache.unsubscribe(eventEmitter, playerEventHandler);
        ComposeReflectionCache.unsubscribe(eventEmitter, subtitleEventHandler);
    }
}
