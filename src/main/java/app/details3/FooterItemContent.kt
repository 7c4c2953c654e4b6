/*
 * Lazy list item content that only renders LoadingFooter.
 */
package app.details3

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

val FooterItemContent: @Composable LazyItemScope.() -> Unit = {
    LoadingFooter()
}
