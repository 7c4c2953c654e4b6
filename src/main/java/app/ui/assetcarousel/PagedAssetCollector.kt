/*
 * Watches a Compose state through snapshotFlow and runs onUpdate on the first value and on each
 * distinct change; collection lasts until cancellation.
 */
package app.ui.assetcarousel

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged

class PagedAssetCollector(
    private val assetState: State<*>,
    private val onUpdate: () -> Unit
) {
    suspend fun collectAssets() {
        snapshotFlow { assetState.value }
            .distinctUntilChanged()
            .collect {
                onUpdate()
            }
    }
}
