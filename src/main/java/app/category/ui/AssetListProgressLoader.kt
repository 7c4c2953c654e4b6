/*
 * Fetches the progress-filled media for every asset concurrently in the given scope, waits for all
 * of them, and drops assets that yield null.
 */
package app.category.ui

import app1001.common.domain.model.Asset
import app1001.common.domain.model.MediaAsset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal suspend fun CategoryViewModel.loadAssetListProgress(assets: List<Asset>, scope: CoroutineScope) : List<MediaAsset?> {
    return assets.map { asset -> scope.async { loadAssetProgress(asset, scope) } }.awaitAll().filterNotNull()
}
