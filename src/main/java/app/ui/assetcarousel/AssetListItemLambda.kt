/*
 * Adapts AssetCard to lazy list rows and lazy grid cells. Both functions build the same chain of
 * item animation, fixed aspect ratio and 8dp rounded clip. They differ only in whether the card
 * fills the row height or the cell width, and that decides which side the ratio derives. Both
 * choose the image type from the ratio and build the test tag from container id and position.
 */
package app.ui.assetcarousel

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app1001.common.domain.model.Asset
import app1001.common.domain.model.Image

/** Asset card inside a horizontal list; the card fills the row height. */
@Composable
fun LazyItemScope.AssetListItem(
    asset: Asset,
    index: Int,
    aspectRatio: Float,
    onAssetClick: (Asset) -> Unit,
    showOverlay: Boolean,
    subscriptionType: Int,
) {
    // Height comes from the row and width follows from the ratio: a 16:9 ratio (about 1.78) in a
    // 180dp row gives a 320dp wide card.
    val itemModifier = Modifier
        .animateItem()
        .aspectRatio(aspectRatio)
        .fillMaxHeight()
        .clip(RoundedCornerShape(8.dp))
    // Only ratios wider than square take Backdrop, so 1.78 gives Backdrop while 1.0 and 0.67 both
    // give Poster.
    val type = if (aspectRatio > 1f) {
        Image.Type.Backdrop
    } else {
        Image.Type.Poster
    }
    // Container id 42 at index 3 yields "asset_card_42_3".
    val testTag = "asset_card_" + asset.containerId + "_" + index

    AssetCardComponents.AssetCard(
        itemModifier,
        asset,
        type,
        onAssetClick,
        showOverlay,
        subscriptionType,
        testTag
    )
}

/** Asset card inside a grid; the card fills the cell width. */
@Composable
fun LazyGridItemScope.AssetGridItem(
    asset: Asset,
    index: Int,
    aspectRatio: Float,
    onAssetClick: (Asset) -> Unit,
    showOverlay: Boolean,
    subscriptionType: Int,
) {
    // Width comes from the grid cell and height is width divided by the ratio, so a 0.67 poster in
    // a 120dp cell is about 179dp tall.
    val itemModifier = Modifier
        .animateItem()
        .aspectRatio(aspectRatio)
        .fillMaxWidth()
        .clip(RoundedCornerShape(8.dp))
    val type = if (aspectRatio > 1f) {
        Image.Type.Backdrop
    } else {
        Image.Type.Poster
    }
    val testTag = "asset_card_" + asset.containerId + "_" + index

    AssetCardComponents.AssetCard(
        itemModifier,
        asset,
        type,
        onAssetClick,
        showOverlay,
        subscriptionType,
        testTag
    )
}
