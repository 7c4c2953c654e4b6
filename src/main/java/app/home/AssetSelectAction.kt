package app.home

import app.navigation.AppNavigator
import app.cast.EventMapper
import app1001.common.domain.model.Asset

internal class AssetSelectAction(
    private val navigator: AppNavigator,
    private val playerLauncher: EventMapper,
    private val variant: Int
) : (Asset) -> Unit {
    /**
     * Both variants play the asset through AppNavigator.playMedia with the stored player launcher.
     */
    override fun invoke(asset: Asset) {
        when (variant) {
            0 -> navigator.playMedia(asset, playerLauncher)
            else -> navigator.playMedia(asset, playerLauncher)
        }
    }
}
