/*
 * Loads an offset-based page of category assets as Episodes and derives the page number and
 * continuation from the server's pagination.
 */
package app.mika.assets

import app.account.runCatchingWithLog
import app.paging.LoadParams

class AssetsPageFetcher(private val repository: MikaAssetsRepository, private val categoryId: String, private val locale: String, private val includeHidden: Boolean, private val pageSize: Int, private val offset: Int) {
    suspend operator fun invoke(): Result<LoadParams> = runCatchingWithLog {
        val mikaAssetsResponse = repository.assetsApi.value.getMikaAssetsFiltered(
            categoryId,
            locale,
            includeHidden,
            pageSize,
            offset
        )
        val data = mikaAssetsResponse.mikaAssetsItem.map { repository.assetMapper.toEpisode(it) }
        val pagination = mikaAssetsResponse.meta.pagination
        // The 1-based page comes from the server's start: start 40 with pageSize 20 gives 3, and
        // coerceAtLeast(1) prevents division by zero. Loading continues while 40 plus 20 items is
        // below a total of 75.
        LoadParams(
            pagination.start / pageSize.coerceAtLeast(1) + 1,
            data,
            pagination.start + data.size < pagination.total
        )
    }
}
