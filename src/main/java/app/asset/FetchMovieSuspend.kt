/*
 * Fetches the movie with the given id from the media repository, wrapped in a Result.
 */
package app.asset

import app1001.common.domain.model.Movie

class FetchMovieSuspend(private val repository: ContentRepository, private val id: String) : suspend () -> Result<Movie> {
    override suspend operator fun invoke(): Result<Movie> =
        repository.mediaRepository.fetchMediaAsset(id)
}
