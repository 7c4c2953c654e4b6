/*
 * Renders one asset from the list as an AssetCard inside a Box that uses the same modifier. The
 * card shows the backdrop image when the aspect ratio exceeds 1 and the poster otherwise.
 */
package app.ui.assetcarousel

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app1001.common.domain.model.Asset
import app1001.common.domain.model.Image

@Composable
fun AssetItemsContent(
    items: List<Asset>,
    index: Int,
    modifier: Modifier,
    aspectRatio: Float,
    onClick: (Asset) -> Unit,
    showTitles: Boolean,
    columns: Int
) {
    // index must lie within items, otherwise the list access throws IndexOutOfBoundsException.
    val asset = items[index]
    Box(modifier) {
        AssetCard(
            asset = asset,
            imageType = if (aspectRatio > 1f) Image.Type.Backdrop else Image.Type.Poster,
            onClick = onClick,
            showTitle = showTitles,
            width = columns,
            modifier = modifier,
            key = "asset_card_${asset.containerId}_$index"
        )
    }
}
