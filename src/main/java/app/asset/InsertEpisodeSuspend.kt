/*
 * Saves an episode into the local data source, inserting it or updating an existing copy.
 */
package app.asset

import app1001.common.domain.model.Episode

class InsertEpisodeSuspend(private val repository: ContentRepository) : suspend (Episode) -> Unit {
    override suspend operator fun invoke(params: Episode) {
        repository.localDataSource.insertOrUpdateEpisode(params)
    }
}
