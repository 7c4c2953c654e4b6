package app.mika.assets

class AssetLoader(private val repository: MikaAssetsRepository, private val assetId: String) {
    suspend operator fun invoke(): Result<Any> = runCatchingWithLog {
        repository.assetMapper.toEpisode(
            repository.assetsApi.value.getMikaAssets(assetId).mikaAssetsItem.first()
        )
    }
}
