/*
 * Wraps fetchSettings for a content id and profile in a Result, logging any failure with Timber.
 */
package app.account

import timber.log.Timber

suspend fun AppRepository.fetchStream(contentId: String, profile: String) =
    runCatching {
        getRemoteService().fetchSettings(contentId, profile)
    }.onFailure {
        Timber.tag("runCatchingWithLog")
        Timber.e(it, "Error: %s", it.message)
    }
