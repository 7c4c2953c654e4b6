/*
 * Passes the key and default value to the repository's string resolver and returns its answer.
 */
package app.config.coroutines

suspend fun resolveStringJob(repository: ConfigRepository, key: String, defaultValue: String): String {
    return repository.resolveString(key, defaultValue)
}
