/*
 * Fetches the trailer with the given id from the media repository, wrapped in a Result.
 */
package app.asset

import app1001.common.domain.model.Trailer

class FetchTrailerSuspend(private val repository: ContentRepository, private val id: String) : suspend () -> Result<Trailer> {
    override suspend operator fun invoke(): Result<Trailer> =
        repository.mediaRepository.fetchMikaAsset(id)
}
