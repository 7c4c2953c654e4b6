/*
 * Wraps a SourceConfig so its URL can be compared with cast queue items.
 */
package app.cast3

import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.api.source.SourceConfig

internal class CastSourceItem(
    sourceConfig: SourceConfig,
    remoteControlConfig: RemoteControlConfig
) {
    val sourceConfig: SourceConfig

    init {
        this.sourceConfig = sourceConfig
    }
}
