/*
 * Fetches one asset by id and maps its first item to a Movie; an empty item list makes first()
 * throw.
 */
package app.mika.assets

import app.account.runCatchingWithLog

class SingleAssetFetcher(private val repository: MikaAssetsRepository, private val assetId: String) {
    suspend operator fun invoke(): Result<app1001.common.domain.model.Movie> = runCatchingWithLog {
        repository.assetMapper.toMovie(
            repository.assetsApi.value.getMikaAssets(assetId).mikaAssetsItem.first()
        )
    }
}
