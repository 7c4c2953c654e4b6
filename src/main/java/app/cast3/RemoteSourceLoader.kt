/*
 * Resolves the start settings for loading a playlist on the cast receiver and passes them to the
 * media loader together with the current cast session. Each omitted argument falls back: autoplay
 * to the player config, start index to the current source's position in the playlist, and start
 * time to the current source's start offset.
 */
package app.cast3

import app.playback3.DefaultSource
import app.playback3.SourceProvider
import app.playlist.PlaylistConfig
import app.util4.PlaylistMapper
import castutil.getCastSession
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.source.TimelineReferencePoint
import com.google.android.gms.cast.framework.CastContext
import tracking.DependencyCreator

class RemoteSourceLoader(
    private val playerConfig: PlayerConfig,
    dependencyCreator: DependencyCreator,
    private val sourceProvider: SourceProvider,
    private val castContext: CastContext,
    private val castMediaLoader: AdSourceLoadJob,
    castSourcesMapper: ConfigService,
) {

    fun loadPlaylist(
        playlistConfig: PlaylistConfig,
        rate: Double,
        autoplay: Boolean? = null,
        startIndex: Int? = null,
        startTime: Double? = null,
        force: Boolean = false,
    ) {
        val currentSource = sourceProvider.getCurrentSource()
        // Without a cast session nothing is loaded and the call returns quietly.
        val castSession = castContext.getCastSession() ?: return
        val internalSources = PlaylistMapper.toInternalSources(playlistConfig)
        val remoteControlConfig = playerConfig.remoteControlConfig
        val resolvedAutoplay = autoplay ?: playerConfig.c.a
        // indexOf gives -1 when the current source is null or not in the playlist, and
        // coerceAtLeast turns that into 0, the first item. Example: a current source third in the
        // list gives 2.
        val resolvedStartIndex = startIndex ?: playlistConfig.sources.indexOf(currentSource).coerceAtLeast(0)

        // An offset measured from the timeline End gives null, as does a source without config or
        // options; a current source that is not a DefaultSource makes the cast throw.
        var resolvedStartTime = startTime ?: run {
            val src = currentSource
            if (src == null) null else {
                val source = (src as DefaultSource).config
                val isLiveEnd = source?.options?.let { offset ->
                    offset.startOffsetTimelineReference == TimelineReferencePoint.End
                } == true
                if (isLiveEnd) null else source?.options?.startOffset
            }
        }

        // Loads the queue on the receiver once the session is connected.
        castMediaLoader.load(
            castSession,
            internalSources,
            remoteControlConfig,
            force,
            resolvedStartIndex,
            rate,
            resolvedAutoplay,
            resolvedStartTime,
        )
    }
}
