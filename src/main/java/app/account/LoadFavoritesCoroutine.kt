/*
 * Maps the local favorites into media assets, turning any thrown error into a failed Result.
 */
package app.account

import app1001.common.domain.model.MediaAsset

suspend fun AppRepository.loadFavorites(): Result<List<MediaAsset>> =
    runCatchingWithLog {
        mapFavorites()
    }
