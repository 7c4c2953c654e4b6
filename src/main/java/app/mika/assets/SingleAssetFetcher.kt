package app.mika.assets

class SingleAssetFetcher(private val repository: MikaAssetsRepository, private val assetId: String) {
    suspend operator fun invoke(): Result<Any> = runCatchingWithLog {
        repository.assetMapper.toMovie(
            repository.assetsApi.value.getMikaAssets(assetId).mikaAssetsItem.first()
        )
    }
}
