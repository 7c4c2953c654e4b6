/*
 * Builds a fresh dependency on each invoke, chosen by kind and read at call time from the
 * repository's configuration, locale, auth source and session preferences. Because it is a
 * Function0, an instance also works as a deferred provider, as kind 2 does with a kind-1 factory
 * for the search app key.
 */
package app.mika.assets

import app.player.config.PlayerConfig2
import app.config.BackendUrl
import app.prefs.SessionPreferences
import app.rating.ApiClient
import callbacks.ClientCallbacks
import app.service.jump.JumpRecommendationService
import app1001.common.domain.model.mika.MikaConfigurationResponse
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

// Builds the value or service selected by kind: 0 player config, 1 search app key, 2 search service, else the assets API client.
internal class ServiceConfigFactory(private val repository: MikaAssetsRepository, private val kind: Int) :
    Function0<Any> {
    /**
     * Every kind other than 0, 1 and 2, including negative ones, falls through to the API client.
     */
    override fun invoke(): Any = when (kind) {
        0 -> PlayerConfig2(
            MikaAssetsRepository.readConfiguration(repository).video.player.endpointURL,
            (repository.configDataSource.mikaConfigState.value as MikaConfigurationResponse).video.player.accountId,
            (repository.configDataSource.mikaConfigState.value as MikaConfigurationResponse).video.player.policyKey,
            repository.prefsDataSource.getLocale()
        )
        1 -> MikaAssetsRepository.readConfiguration(repository).search.appKey
        // runBlocking blocks the calling thread until the session flow emits its first value. A
        // null session becomes an empty string, and a delegate that is not SessionPreferences
        // throws ClassCastException.
        2 -> JumpRecommendationService(
            MikaAssetsRepository.readConfiguration(repository).search.endpointUrl,
            ServiceConfigFactory(repository, 1),
            repository.localAuthDataSource,
            runBlocking(EmptyCoroutineContext) {
                (repository.settingsStore.delegate as SessionPreferences).sessionFlow.first() ?: ""
            }
        )
        else -> ApiClient(
            BackendUrl.resolve("https://api-gateway.streaming.example/"), EmptyStringSupplier, ClientCallbacks.DEFAULT, repository.localAuthDataSource
        )
    }
}
