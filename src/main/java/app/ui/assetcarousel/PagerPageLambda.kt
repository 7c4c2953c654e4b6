/*
 * Renders one pager page through the content lambda, translating the pager index into a content
 * index when looping.
 */
package app.ui.assetcarousel

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable

data class PagerPageLambda(
    private val content: @Composable (Int) -> Unit,
    private val looping: Boolean,
    private val pageOffset: Int,
    private val pageCount: Int
) {
    @Composable
    fun invoke(scope: PagerScope, index: Int) {
        // Kotlin's mod keeps the result non-negative: index 2 with offset 5 and count 4 gives -3
        // mod 4 = 1. A count of zero skips mod, which would otherwise divide by zero.
        val target = if (looping) {
            val shifted = index - pageOffset
            if (pageCount != 0) shifted.mod(pageCount) else shifted
        } else index
        content(target)
    }
}
