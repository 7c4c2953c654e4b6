package app.content.details

import app.config.coroutines.ConfigRepository
import app1001.common.domain.model.mika.MikaConfigurationResponse

/** The remote (Mika) configuration as the graph hands it to the screens, read through [repository]. */
class RemoteConfigRouter(val repository: ConfigRepository) {

    /** The configuration loaded last, or the empty one before the first load. */
    fun current(): MikaConfigurationResponse = repository.stateFlow.value ?: MikaConfigurationResponse.EMPTY
}
