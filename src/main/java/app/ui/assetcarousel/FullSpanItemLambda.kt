/*
 * Holds composable lambdas for grid items that take a whole line. One is a centred progress
 * indicator padded by 24dp inside a full-width Box. The other renders whatever
 * PageLambdaHolder.content supplies.
 */
package app.ui.assetcarousel

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.paging.PageLambdaHolder

object FullSpanItemLambda {

    /** Loading indicator spanning the whole grid line. */
    val progress: @Composable LazyGridItemScope.() -> Unit = {
        Box(
            Modifier
                .fillMaxWidth()
                .padding(24.dp)
        ) {
            CircularProgressIndicator(Modifier.align(Alignment.Center))
        }
    }

    /**
     * The content is read from PageLambdaHolder each time this item composes, not captured when
     * the object is created.
     */
    val pageContent: @Composable LazyGridItemScope.() -> Unit = {
        PageLambdaHolder.content()
    }
}
