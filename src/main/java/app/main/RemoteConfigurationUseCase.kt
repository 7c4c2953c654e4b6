/*
 * Loads three remote configuration parts through the repository and publishes each one on its own
 * replaying shared flow. Collecting any public flow first runs loadOnce. Under a mutex, loadOnce
 * fetches the Mika configuration, then the application configuration, then the dictionary, one
 * after another. The shared loaded flag is set before fetching, so later collectors never fetch
 * again, nor do concurrent collectors waiting on the mutex.
 */
package app.main

import app.config.coroutines.ConfigRepository
import app.config.coroutines.loadConfigurationJob
import app1001.common.domain.model.cms.ApplicationConfiguration
import app1001.common.domain.model.mika.MikaConfigurationResponse
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import usecase.ConfigurationUseCase

/**
 * [ConfigurationUseCase] over [ConfigRepository]. The first collection of any part loads all three
 * (Mika configuration, application configuration, dictionary); each fetch publishes its part again,
 * even when unchanged. A part that cannot be loaded is published empty, so the main view model
 * still applies a configuration and, with no navigation in it, reports ERROR.
 */
class RemoteConfigurationUseCase(private val repository: ConfigRepository) : ConfigurationUseCase {
    /**
     * replay = 1 matters because loadOnce emits from onStart before the collector subscribes. The
     * value survives only in the replay cache; with replay 0 the first collector would miss it.
     */
    private val application = MutableSharedFlow<ApplicationConfiguration>(replay = 1)
    private val mika = MutableSharedFlow<MikaConfigurationResponse>(replay = 1)
    private val translations = MutableSharedFlow<Map<String, String>>(replay = 1)

    private val firstLoad = Mutex()
    private var loaded = false

    override val applicationConfiguration: Flow<ApplicationConfiguration> = application.onStart { loadOnce() }
    override val mikaConfiguration: Flow<MikaConfigurationResponse> = mika.onStart { loadOnce() }
    override val dictionary: Flow<Map<String, String>> = translations.onStart { loadOnce() }

    private suspend fun loadOnce() = firstLoad.withLock {
        if (!loaded) {
            loaded = true
            fetchMikaConfiguration()
            fetchApplicationConfiguration()
            fetchDictionary()
        }
    }

    override suspend fun fetchApplicationConfiguration() {
        // coroutineScope returns only after every child launched on this scope has finished. A
        // failed Result falls back to a default configuration.
        val configuration = coroutineScope { loadConfigurationJob(repository, this) }
        application.emit(configuration.getOrElse { ApplicationConfiguration() })
    }

    override suspend fun fetchMikaConfiguration() {
        mika.emit(repository.fetchMikaConfiguration().getOrElse { MikaConfigurationResponse() })
    }

    override suspend fun fetchDictionary() {
        translations.emit(repository.fetchDictionary().getOrElse { emptyMap() })
    }
}
