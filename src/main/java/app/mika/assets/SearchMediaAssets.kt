/*
 * Runs a similar-content lookup for the query and returns the results sorted by the asset
 * comparator and mapped to MediaAssets, wrapped in a Result.
 */
package app.mika.assets

import app.account.runCatchingWithLog
import app.player.state.AssetOrderComparator
import app1001.common.domain.model.MediaAsset

class SearchMediaAssets(
    private val repository: MikaAssetsRepository,
    private val searchQuery: String, private val locale: String, private val appKey: String
) {
    suspend operator fun invoke(): Result<List<MediaAsset>> = runCatchingWithLog {
        repository.mediaApi.value.fetchSimilarContent(
            searchQuery,
            locale,
            appKey
        ).result.sortedWith(AssetOrderComparator(15)).mapNotNull {
            // The resizer URL comes from the live config state, read at call time.
            repository.mediaAssetMapper.toMediaAsset(
                it,
                repository.configDataSource.mikaConfigState.value.services.imageResizerServiceUrl
            )
        }
    }
}
