package app.home

import app.navigation.AppNavigator
import app.player.PlayerLauncher
import app1001.common.domain.model.Asset

internal class AssetSelectAction(
    navigator: AppNavigator,
    private val playerLauncher: PlayerLauncher,
    private val variant: Int
) : (Asset) -> Unit {
    /**
     * Both variants open the asset through AppNavigator.openAsset with the stored player launcher.
     */
    override fun invoke(asset: Asset) {
        when (variant) {
            0 -> AppNavigator.openAsset(asset, playerLauncher)
            else -> AppNavigator.openAsset(asset, playerLauncher)
        }
    }
}
