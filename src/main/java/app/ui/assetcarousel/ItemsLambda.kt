/*
 * A grid span callback that ignores both the scope and the index and gives every item a one-cell
 * span, so no item stretches across columns.
 */
package app.ui.assetcarousel

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/** Every grid item takes a single cell. */
class ItemsLambda : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {

    override operator fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return GridItemSpan(1)
    }
}
