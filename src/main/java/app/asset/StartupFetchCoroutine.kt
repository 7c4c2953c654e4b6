/*
 * Loads the continue-watching result through the repository's middleware source as an untyped
 * value.
 */
package app.asset

import app.account.ContinueWatchingSuspend

class StartupFetchCoroutine(private val repository: ContentRepository) : suspend () -> Any {
    override suspend fun invoke(): Any {
        return ContinueWatchingSuspend(repository.middlewareDataSource).load()
    }
}
