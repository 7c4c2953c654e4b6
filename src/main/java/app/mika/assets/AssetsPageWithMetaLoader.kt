/*
 * Fetches a page-numbered slice of a category and returns the mapper-filtered assets paired with
 * the server's unchanged pagination, wrapped in a Result.
 */
package app.mika.assets

import app.account.runCatchingWithLog

class AssetsPageWithMetaLoader(private val repository: MikaAssetsRepository, private val categoryId: String, private val page: Int, private val pageSize: Int) {
    suspend operator fun invoke(): Result<Pair<List<app1001.common.domain.model.Asset>, app1001.common.domain.model.mika.assets.Pagination>> = runCatchingWithLog {
        val mikaAssetsResponse = repository.assetsApi.value.getMikaAssetsPaged(
            categoryId,
            page,
            pageSize
        )
        // Pagination is taken from the response meta, not recomputed from the filtered list.
        Pair(
            repository.assetMapper.filterAssets(mikaAssetsResponse.mikaAssetsItem),
            mikaAssetsResponse.meta.pagination
        )
    }
}
