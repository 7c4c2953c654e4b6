/*
 * The grid counterpart of the list placeholder: IconOverlay sized by an aspect ratio taken from
 * the cell width.
 */
package app.ui.assetcarousel

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Placeholder card inside a grid cell. */
@Composable
fun LazyGridItemScope.PlaceholderGridItem(spacing: Float) {
    // spacing acts as the aspect ratio here, and no clip or shimmer is applied, so the plain
    // on-accent badge shows.
    AssetCardComponents.IconOverlay(
        Modifier
            .animateItem()
            .aspectRatio(spacing)
            .fillMaxWidth()
    )
}
