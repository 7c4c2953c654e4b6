/*
 * Lazy list item content that ignores its index and renders EpisodePlaceholder.
 */
package app.details3

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

val ItemsDividerContent: @Composable LazyItemScope.(Int) -> Unit = {
    EpisodePlaceholder()
}
