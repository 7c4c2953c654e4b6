/*
 * Carries the Android context, player configuration and data source provider that
 * createMediaSource uses to build data source factories and the offline download cache.
 */
package app.mediasource

import W8.PlaybackDataSourceProvider
import android.content.Context
import com.bitmovin.player.api.PlayerConfig

class SourceFactoryDependencies(
        val context: Context,
        val playerConfig: PlayerConfig,
        val dataSourceFactoryProvider: PlaybackDataSourceProvider
)
