/*
 * Saves a movie into the local data source, inserting it or updating an existing copy.
 */
package app.asset

import app1001.common.domain.model.Movie

class InsertMovieSuspend(private val repository: ContentRepository) : suspend (Movie) -> Unit {
    override suspend operator fun invoke(params: Movie) {
        repository.localDataSource.insertOrUpdateMovie(params)
    }
}
