/*
 * Media source wrapper whose periods are MediaPeriodWrapper instances built from its inherited
 * data spec, data source factory, format, duration and load error policy.
 */
package app.player.exo

import analytics.backend.Allocator
import app.state.ClientSettings
import datasource.DataSourceFactory
import media.SubtitleConfig
import period.MediaPeriodWrapper
import source.BaseMediaSourceWrapper
import source.MediaPeriod
import source.MediaPeriodId

class MediaSourceWrapper(
    subtitleConfig: SubtitleConfig,
    dataSourceFactory: DataSourceFactory,
    clientSettings: ClientSettings
) : BaseMediaSourceWrapper(subtitleConfig, dataSourceFactory, clientSettings) {

    override fun createPeriod(
        periodId: MediaPeriodId,
        allocator: Allocator,
        startPosition: Long
    ): MediaPeriod {
        // Each period gets its own event dispatcher created for its periodId; the other arguments
        // come from state shared by the wrapper.
        return MediaPeriodWrapper(
            dataSpec,
            dataSourceFactory,
            transferListener,
            format,
            durationUs,
            loadErrorPolicy,
            createEventDispatcher(periodId),
            treatLoadErrorsAsEndOfStream,
            null
        )
    }
}
