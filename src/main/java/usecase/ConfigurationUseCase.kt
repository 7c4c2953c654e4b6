/*
 * Exposes three pieces of remote configuration as flows. Each fetch call reloads one of them, and
 * the matching flow then carries the new value.
 */
package usecase

import app1001.common.domain.model.cms.ApplicationConfiguration
import app1001.common.domain.model.mika.MikaConfigurationResponse
import kotlinx.coroutines.flow.Flow

/**
 * The app's remote configuration: the CMS application configuration, the Mika configuration and
 * the translation dictionary. The fetch calls reload them; the flows deliver the results.
 */
interface ConfigurationUseCase {
    /**
     * The CMS application configuration.
     */
    val applicationConfiguration: Flow<ApplicationConfiguration>
    val mikaConfiguration: Flow<MikaConfigurationResponse>
    /**
     * Translation keys mapped to their texts.
     */
    val dictionary: Flow<Map<String, String>>

    suspend fun fetchApplicationConfiguration()

    suspend fun fetchMikaConfiguration()

    suspend fun fetchDictionary()
}
