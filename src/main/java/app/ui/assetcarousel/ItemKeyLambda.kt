package app.ui.assetcarousel

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import mobile.ui.modular.base.PagingPlaceholderKey

/**
 * Key and span lambdas shared by the paging grid.
 */
object ItemKeyLambda {

    /** Key of the placeholder item at the given index. */
    val placeholderKey: (Int) -> Any = { index -> PagingPlaceholderKey(index) }

    /** Makes an item span the whole grid line. */
    val fullLineSpan: LazyGridItemSpanScope.() -> GridItemSpan = { GridItemSpan(maxLineSpan) }
}
