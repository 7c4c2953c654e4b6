/*
 * Fetches a configured lane of media, orders the raw results with the asset comparator, then maps
 * each one to a MediaAsset using the current image resizer URL.
 */
package app.mika.assets

import app.account.runCatchingWithLog
import app.player.state.AssetOrderComparator
import app1001.common.domain.model.MediaAsset

class ListMediaAssets(
    private val repository: MikaAssetsRepository,
    private val listId: String, private val locale: String, private val appKey: String
) {
    suspend operator fun invoke(): Result<List<MediaAsset>> = runCatchingWithLog {
        repository.mediaApi.value.fetchConfiguredLane(
            listId,
            locale,
            appKey
        ).result.sortedWith(AssetOrderComparator(16)).mapNotNull {
            repository.mediaAssetMapper.toMediaAsset(
                it,
                repository.configDataSource.mikaConfigState.value.services.imageResizerServiceUrl
            )
        }
    }
}
