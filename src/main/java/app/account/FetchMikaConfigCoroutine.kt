/*
 * Fetches the remote configuration and returns it in a Result. Any failure is logged through
 * Timber before it is returned.
 */
package app.account

import app1001.common.domain.model.mika.MikaConfigurationResponse
import timber.log.Timber

suspend fun AppRepository.fetchMikaConfig(): Result<MikaConfigurationResponse> = runCatching {
    getRemoteService().getMikaConfiguration()
}.onFailure {
    Timber.tag("runCatchingWithLog")
    Timber.e(it, "Error: %s", it.message)
}
