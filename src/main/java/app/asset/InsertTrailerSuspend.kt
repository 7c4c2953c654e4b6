/*
 * Saves a trailer into the local data source, inserting it or updating an existing copy.
 */
package app.asset

import app1001.common.domain.model.Trailer

class InsertTrailerSuspend(private val repository: ContentRepository) : suspend (Trailer) -> Unit {
    override suspend operator fun invoke(params: Trailer) {
        repository.localDataSource.insertOrUpdateTrailer(params)
    }
}
