package app.ui.assetcarousel

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer

/** Shimmering card shown in the carousel while its assets are loading. */
@Composable
fun LazyItemScope.PlaceholderItem(itemWidth: Float) {
    // itemWidth is used as the aspect ratio with the height taken from the row, as in
    // AssetListItem, so placeholders take the same space as the cards that replace them. Because
    // visible is fixed to true, the shimmer always hides the badge underneath.
    AssetCardComponents.IconOverlay(
        Modifier
            .animateItem()
            .aspectRatio(itemWidth)
            .fillMaxHeight()
            .clip(RoundedCornerShape(8.dp))
            .placeholder(
                visible = true,
                highlight = PlaceholderHighlight.shimmer(),
            )
    )
}
