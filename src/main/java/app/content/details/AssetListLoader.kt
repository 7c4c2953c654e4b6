/*
 * Resolves listed assets into full media assets concurrently, one AssetProgressLoader per asset.
 */
package app.content.details

import app1001.common.domain.model.Asset
import app1001.common.domain.model.MediaAsset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class AssetListLoader(
    private val assets: List<Asset>,
    private val loader: ContentFeedFlows
) {
    /**
     * Extension on CoroutineScope, so callers need a scope; awaitAll keeps list order and
     * filterNotNull drops unsupported assets.
     */
    suspend fun CoroutineScope.load(): List<MediaAsset> {
        return assets.map { asset ->
            async { AssetProgressLoader(asset, loader).load() }
        }.awaitAll().filterNotNull()
    }
}
