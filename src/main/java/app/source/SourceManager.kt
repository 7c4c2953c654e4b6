/*
 * Binds player-level state to ExoPlayer. It registers a FormatChangeListener for format events and
 * launches four collectors in its own scope: two on the text-state stream, and one each on the
 * audio and video streams. The audio and video collectors are wrapped in a ForwardingCollector.
 * Each PlaybackStateCollector receives this manager and a distinct index. dispose sets the
 * disposed flag first, so the listener ignores late callbacks, then unregisters the listener and
 * cancels the collectors.
 */
package app.source

import quality.VideoQuality
import selection.TrackSelection
import lifecycle.Disposable
import app.player.exo.ExoPlayer
import app.player.state3.PlayerStore
import app.playback3.DefaultSource
import app.playback3.SourceProvider
import app.subscription2.EventEmitter
import com.bitmovin.player.api.source.SourceConfig
import forwarding.ForwardingCollector
import tools.Analytics
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import scopes.AppCoroutineScope

class SourceManager(
        coroutineScope: AppCoroutineScope,
        val store: PlayerStore,
        val sourceProvider: SourceProvider,
        val eventEmitter: EventEmitter,
        val exoPlayer: ExoPlayer,
) : Disposable {

        var disposed = false

        var videoSelection: VideoQuality? = null
        var audioSelection: TrackSelection? = null

        val scope = Analytics.createNamedScope(coroutineScope, null)
        /**
         * Held in a field so that dispose removes the same listener instance that init added.
         */
        val formatListener = FormatChangeListener(this)

        init {
                exoPlayer.addAnalyticsListener(formatListener)

                scope.launch {
                        store.playbackState.textState.stream.collect(PlaybackStateCollector(this@SourceManager, 3))
                }

                scope.launch {
                        store.playbackState.textState.stream.collect(PlaybackStateCollector(this@SourceManager, 2))
                }

                scope.launch {
                        store.playbackState.audioState.stream.collect(
                                ForwardingCollector(kotlin.jvm.internal.z_2(), PlaybackStateCollector(this@SourceManager, 1), 2)
                        )
                }

                scope.launch {
                        store.playbackState.videoState.stream.collect(
                                ForwardingCollector(kotlin.jvm.internal.z_2(), PlaybackStateCollector(this@SourceManager, 0), 2)
                        )
                }
        }

        override fun dispose() {
                disposed = true
                exoPlayer.removeAnalyticsListener(formatListener)
                scope.cancel()
        }

        companion object {
                fun getSourceConfig(instance: SourceManager): SourceConfig {
                        // The text-state stream's current value is used as the source id for the
                        // lookup. The cast throws if the provider returns anything other than a
                        // DefaultSource.
                        val playback = instance.store.playbackState.textState.stream.value

                        return (instance.sourceProvider.getSourceById(playback) as DefaultSource).config
                }
        }
}
