package app.account

import app.coroutines.CoroutineRunner
import app1001.common.domain.model.MediaAsset

/**
 * The mapping runs through CoroutineRunner, and the caller gets a Result.
 */
suspend fun AppRepository.loadFavorites(): Result<List<MediaAsset>> =
    CoroutineRunner.runOn(localUserAuthDataSource) {
        mapFavorites()
    }
