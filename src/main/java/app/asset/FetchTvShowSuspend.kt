/*
 * Fetches the show with the given id from the media repository as a Result.
 */
package app.asset

import app1001.common.domain.model.Show

class FetchTvShowSuspend(private val repository: ContentRepository, private val id: String) {
    suspend operator fun invoke(): Result<Show> =
        repository.mediaRepository.fetchShow(id)
}
