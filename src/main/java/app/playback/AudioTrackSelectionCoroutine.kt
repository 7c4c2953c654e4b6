/*
 * Emits an AudioTrackQualityChanged event for the audio track now selected. It finds the period
 * key matching loadMode, takes the first selected entry whose format o starts with "audio", turns
 * that entry's track group into a cached id, and then looks up the track and its quality in the
 * store.
 */
package app.playback

import S2.s_2
import android.util.Pair
import app.common.ErrorCategories
import app.state.AudioTrackQualityChanged

class AudioTrackSelectionCoroutine(
    private val owner: MediaSourceStateAggregator,
    val selectedSubtitle: Array<s_2?>,
    val loadMode: Any,

) {

    fun run() {
        val sourceState = owner.store.getSourceState()
        val qualities = sourceState.audioQualities
        val map = qualities.state.value

        // A Pair loadMode is matched as a PlaylistIdentifier and any other value as a
        // SourceIdentifier; with no matching key nothing is emitted.
        val event = map.keys.firstOrNull {
            ErrorCategories.matches(
                it, if (loadMode is Pair<*, *>) PlaylistIdentifier(loadMode) else SourceIdentifier(loadMode)
            )
        } ?: return

        val translator = owner.trackSelectionTranslator

        val ets = selectedSubtitle.firstOrNull {
            it != null && it.selectedFormat.o?.startsWith("audio") == true
        }

        if (ets != null) {
            val sourceState = translator.store.getSourceState()
            val qualities = sourceState.audioQualities
            val map = qualities.state.value[event]

            if (map != null) {
                val audioTracks = ets.trackGroup
                val idStorage = translator.idStorage
                val trackIds = idStorage.tracks
                val create = idStorage.trackListener

                // An id is created and cached the first time a track group is seen, so a track
                // group keeps one id across calls.
                val generateTrackId = trackIds[audioTracks] ?: create().also { trackIds[audioTracks] = it }

                val matchedTrack = map.keys.firstOrNull { it.d == generateTrackId }

                val audioTrackQuality = map[matchedTrack]?.firstOrNull { it.id == ets.selectedFormat.a }
                // A null quality still emits an event; hasChanged is true when the quality differs
                // from the stored selection.
                val hasChanged = translator.store.getSourceState().selectedAudioQuality.state.value != audioTrackQuality

                val qualityEvent = AudioTrackQualityChanged(translator.sourceId, event, matchedTrack, audioTrackQuality, hasChanged)
                translator.store.eventEmitter.emit(qualityEvent)

            }
        }
    }
}
