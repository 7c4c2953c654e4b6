/*
 * Passes the key and default to the repository's string resolver and returns its answer.
 */
package app.config.coroutines

suspend fun delegateFetchJob(repository: ConfigRepository, key: String, default: String): String {
    return repository.resolveString(key, default)
}
