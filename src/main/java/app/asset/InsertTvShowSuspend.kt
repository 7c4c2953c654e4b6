/*
 * Saves a show locally, returning whatever insertOrUpdateTvShow returns.
 */
package app.asset

import app1001.common.domain.model.Show

class InsertTvShowSuspend(private val repository: ContentRepository) {
    suspend operator fun invoke(params: Show) =
        repository.localDataSource.insertOrUpdateTvShow(params)
}
