/*
 * Fetches one asset by id and maps its first returned item to an Episode, wrapped in a Result.
 */
package app.mika.assets

import app.account.runCatchingWithLog

class AssetLoader(private val repository: MikaAssetsRepository, private val assetId: String) {
    suspend operator fun invoke(): Result<app1001.common.domain.model.Episode> = runCatchingWithLog {
        repository.assetMapper.toEpisode(
            repository.assetsApi.value.getMikaAssets(assetId).mikaAssetsItem.first()
        )
    }
}
