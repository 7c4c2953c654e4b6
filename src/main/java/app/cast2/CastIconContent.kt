/*
 * Thin inline composable that forwards visibility, text and click callback to ProviderPopup
 * unchanged.
 */
package app.cast2

import androidx.compose.runtime.Composable
import popup.ProviderPopup

@Suppress("NOTHING_TO_INLINE")
@Composable
internal inline fun CastIconContent(
    isVisible: Boolean,
    text: String,
    noinline onClicked: () -> Unit
) {
    ProviderPopup(isVisible, text, onClicked)
}
