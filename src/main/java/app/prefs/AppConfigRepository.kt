/*
 * Exposes three DataStore-backed sources as StateFlows that start collecting at construction and
 * keep the latest stored value in memory, so readers get a value without suspending.
 */
package app.prefs

import androidx.datastore.core.DataStore
import app1001.common.domain.model.cms.ApplicationConfiguration
import app1001.common.domain.model.mika.MikaConfigurationResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import datasource.ApplicationConfigurationDataSource

/**
 * Implements the data source by reading the three stores only; nothing here writes to them.
 */
class AppConfigRepository(
    ioDispatcher: CoroutineDispatcher,
    val appConfigDataStore: DataStore<ApplicationConfiguration>,
    val mikaAppConfigDataStore: DataStore<MikaConfigurationResponse>,
    val mikaDictionaryDataStore: DataStore<Map<String, String>>,
) : ApplicationConfigurationDataSource {

    /**
     * Eager sharing starts collection at once, on its own scope on the IO dispatcher; until the
     * store's first read completes, readers see ApplicationConfiguration.EMPTY.
     */
    override val appConfigState: StateFlow<ApplicationConfiguration> = appConfigDataStore.data.stateIn(
        scope = CoroutineScope(ioDispatcher + SupervisorJob()),
        started = SharingStarted.Eagerly,
        initialValue = ApplicationConfiguration.EMPTY
    )

    /**
     * Same pattern as appConfigState; readers see MikaConfigurationResponse.EMPTY before the first
     * read.
     */
    override val mikaConfigState: StateFlow<MikaConfigurationResponse> = mikaAppConfigDataStore.data.stateIn(
        scope = CoroutineScope(ioDispatcher + SupervisorJob()),
        started = SharingStarted.Eagerly,
        initialValue = MikaConfigurationResponse.EMPTY
    )

    override val mikaDictionaryState: StateFlow<Map<String, String>> = mikaDictionaryDataStore.data.stateIn(
        scope = CoroutineScope(ioDispatcher + SupervisorJob()),
        started = SharingStarted.Eagerly,
        initialValue = mapOf()
    )
}
