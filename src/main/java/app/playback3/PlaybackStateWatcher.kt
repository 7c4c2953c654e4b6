/*
 * Gives PlaybackEventSink the store's playback state and a SourceLoader2 for the same owner,
 * suspending while it collects source ids.
 */
package app.playback3

import app.player.state3.PlaybackEventSink

class PlaybackStateWatcher(private val owner: LocalStartOffsetService) {

    suspend fun run() {
        val playbackState = owner.store.getPlaybackState()
        val collector = SourceLoader2(
            owner
        )
        PlaybackEventSink.collectSourceIds(playbackState, collector)
    }
}
