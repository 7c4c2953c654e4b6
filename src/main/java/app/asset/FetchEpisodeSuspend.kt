/*
 * Fetches the episode with the given id from the media repository, wrapped in a Result.
 */
package app.asset

import app1001.common.domain.model.Episode

class FetchEpisodeSuspend(private val repository: ContentRepository, private val id: String) : suspend () -> Result<Episode> {
    override suspend operator fun invoke(): Result<Episode> =
        repository.mediaRepository.fetchAssetById(id = id)
}
