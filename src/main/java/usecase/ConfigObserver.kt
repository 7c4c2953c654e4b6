package usecase

import app.config.coroutines.ConfigRepository
import app1001.common.domain.model.mika.MikaConfigurationResponse
import datasource.ApplicationConfigurationDataSource

/**
 * The Mika configuration as the graph hands it to the screens, read through [configRepository];
 * [source] holds the stored application configuration (intro file URLs).
 */
class ConfigObserver(
    val configRepository: ConfigRepository,
    val source: ApplicationConfigurationDataSource? = null,
) {

    /** The configuration loaded last, or loaded now when none is; throws when it cannot be loaded. */
    suspend fun getMikaConfiguration(): MikaConfigurationResponse =
        configRepository.stateFlow.value ?: configRepository.fetchConfig()
}
