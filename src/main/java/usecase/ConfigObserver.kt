package usecase

import app.config.coroutines.ConfigRepository
import app1001.common.domain.model.mika.MikaConfigurationResponse

/** The Mika configuration as the graph hands it to the screens, read through [configRepository]. */
class ConfigObserver(val configRepository: ConfigRepository) {

    /** The configuration loaded last, or loaded now when none is; throws when it cannot be loaded. */
    suspend fun getMikaConfiguration(): MikaConfigurationResponse =
        configRepository.stateFlow.value ?: configRepository.fetchConfig()
}
