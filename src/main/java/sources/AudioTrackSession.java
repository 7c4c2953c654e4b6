/*
 * Turns media3 track formats into AudioQualityItem entries and supplies the audio-specific hooks
 * of a quality track handler. createTrack builds one item per track, withId relabels an existing
 * item, isAudioMimeType decides by MIME text, and reportFilteredAudio turns a dropped quality into
 * a MediaFiltered warning on the attached player's event bus. dispose detaches the observer and
 * event handler and empties the quality state, so it belongs at the end of the session's life.
 */
package sources;

import player.adaptive.PlayerTrackSelector;
import audio.AudioQualityItem;
import app.content.LabeledItem;
import eventing.ComposeReflectionCache;
import app.subscription2.EventEmitter;
import app.player.exo.ExoPlayer;
import java.util.UUID;
import app.playback3.DefaultSource;
import app.playback3.PlayerEnvironment;
import app.playback3.PlayerSource;
import app.playback3.SourceAttachment;
import app.playback3.SourceProvider;
import player.event.PlayerWarning;
import subscription.EventHandler;
import text.StringBuilderHelper;
import tracks.QualityTrackHandler;
import tracks.TrackObserver;
import warnings.ErrorCode3;

public final class AudioTrackSession extends QualityTrackHandler implements SourceSettings {

    public AudioTrackSession(int trackType, LabeledItem quality, EventEmitter eventEmitter, SourceProvider owner, PlayerEnvironment environment, ExoPlayer exoPlayer, PlayerTrackSelector trackSelector) {
        super(trackType, quality, eventEmitter, owner, environment, exoPlayer, trackSelector);
    }

    @Override // tracks.QualityTrackHandler
    public final void dispose() {
        // Detaches the track observer first, then the event handler, then clears the selected and
        // listed qualities and marks the session disposed.
        TrackObserver trackObserver = this.trackObserver;
        observers.remove(trackObserver);
        EventHandler eventHandler = this.eventHandler;
        EventEmitter eventEmitter = this.eventEmitter;
        // getClass() throws NullPointerException here if the emitter is null, before unsubscribe
        // is reached.
        eventEmitter.getClass();
        ComposeReflectionCache.unsubscribe(eventEmitter, eventHandler);
        currentQuality = null;
        this.qualities.clear();
        this.disposed = true;
    }

    @Override // tracks.QualityTrackHandler
    public final boolean isAudioMimeType(String mimeType) {
        // A null MIME type counts as not audio; otherwise any case-sensitive occurrence of audio
        // matches, so audio/mp4a-latm is true while video/mp4 and Audio/mp4 are false.
        if (mimeType == null) {
            return false;
        }
        return mimeType.contains("audio");
    }

    @Override // tracks.QualityTrackHandler
    public final void reportFilteredAudio(PlayerSource source, androidx.media3.common.a_2 track) {
        // With no source there is nowhere to report, so the call returns without building a
        // warning.
        if (source == null) {
            return;
        }
        PlayerWarning playerWarning = new PlayerWarning(ErrorCode3.MediaFiltered,
                StringBuilderHelper.appendAndFinish(new StringBuilder("The audio quality with ID ").append(track.a).append(", language ").append(track.d)
                .append(", codecs ").append(track.k).append(" and bitrate "), track.j,
                " was filtered out of the playback session"));
        // The source must be a DefaultSource or the cast throws ClassCastException; an unattached
        // source throws IllegalStateException after the warning text is built, so nothing is
        // emitted.
        SourceAttachment sourceAttachment = ((DefaultSource) source).attachment;
        if (sourceAttachment == null) {
            throw new IllegalStateException("The source is not attached to any player");
        }
        sourceAttachment.playerContext.eventBus.emit(playerWarning);
    }

    @Override // tracks.QualityTrackHandler
    public final LabeledItem withId(LabeledItem labeledItem, String label) {
        // Only AudioQualityItem inputs are accepted; id, bitrates and codecs are copied into a new
        // item and only the label is replaced by the argument.
        AudioQualityItem audioQuality = (AudioQualityItem) labeledItem;
        int bitrate = audioQuality.bitrate;
        int averageBitrate = audioQuality.averageBitrate;
        String id = audioQuality.id;
        int peakBitrate = audioQuality.peakBitrate;
        String codecs = audioQuality.codecs;
        return new AudioQualityItem(id, label, bitrate, averageBitrate, peakBitrate, codecs);
    }

    @Override // tracks.QualityTrackHandler
    public final LabeledItem createTrack(androidx.media3.common.a_2 track) {
        // The label is the bitrate divided by 1000 with integer truncation, so 128000 gives
        // 128kbps and 127999 gives 127kbps.
        String label = (track.j / 1000) + "kbps";
        String id = track.a;
        // A track without an id gets a random UUID, so two id-less tracks receive distinct ids.
        if (id == null) {
            id = UUID.randomUUID().toString();
        }
        int peakBitrate = track.i;
        String codecs = track.k;
        int bitrate = track.j;
        int averageBitrate = track.h;
        return new AudioQualityItem(id, label, bitrate, averageBitrate, peakBitrate, codecs);
    }
}
