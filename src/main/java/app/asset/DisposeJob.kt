/*
 * A suspend callback that ignores its argument and refreshes the favourites on the given
 * repository.
 */
package app.asset

/**
 * Runs when the signed-in user changes: the favourites are synced again for the new user.
 */
class DisposeJob(private val repository: ContentRepository) : suspend (Any?) -> Unit {
    override suspend fun invoke(credentials: Any?) {
        repository.refreshFavorites()
    }
}
