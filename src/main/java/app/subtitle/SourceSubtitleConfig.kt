/*
 * Looks up a source by id and keeps its SourceConfig.
 */
package app.subtitle

import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.source.SourceConfig
import app.playback3.DefaultSource
import app.playback3.SourceProvider
import source.SubtitleLabelProvider

class SourceSubtitleConfig(
    playerConfig: PlayerConfig,
    sourceId: String,
    sourceProvider: SourceProvider,
    private val subtitleTrackLabelProvider: SubtitleLabelProvider
) {
    /**
     * Throws unless the source found for sourceId is a DefaultSource.
     */
    private val sourceConfig: SourceConfig = (sourceProvider.getSourceById(sourceId) as DefaultSource<*>).config

    init {
        playerConfig.c.javaClass
    }
}
