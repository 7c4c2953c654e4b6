/*
 * Looks up a source by id once at construction and keeps its config together with the format
 * filter and deficiency reporter it was given.
 */
package app.factory

import app.playback3.SourceProvider
import app.source.ConfigServiceHolder
import app.deficiency.DeficiencyReporter
import app.playback3.DefaultSource
import com.bitmovin.player.api.source.SourceConfig

class  SourceSession {
    val sourceConfig: SourceConfig
    val mediaFormatFilter: ConfigServiceHolder
    val deficiencyService: DeficiencyReporter

    constructor(
        sourceId: String,
        sourceProvider: SourceProvider,
        mediaFormatFilter: ConfigServiceHolder,
        deficiencyService: DeficiencyReporter
    ) {
        // Throws if the provider's result for this id is not a DefaultSource.
        val source = sourceProvider.getSourceById(sourceId) as DefaultSource
        sourceConfig = source.config
        this.mediaFormatFilter = mediaFormatFilter
        this.deficiencyService = deficiencyService
    }
}
