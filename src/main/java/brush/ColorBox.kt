/*
 * Draws a coloured box whose children inherit a given Material 3 content colour, for callers that
 * pass a Composer directly.
 */
package brush

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui.compose.callComposable

/**
 * A box filled with [color] (packed Color value) whose [content] is drawn with [contentColor]
 * as the local content colour; compiled form.
 */
fun ColorBox(modifier: Modifier, color: Long, contentColor: Long, content: ComposableLambda, composer: Composer, changed: Int) {
    callComposable(composer) {
        // Color takes its packed value as a ULong, so the Long's bits are reinterpreted unchanged,
        // sign bit included.
        Box(modifier.background(Color(color.toULong()))) {
            CompositionLocalProvider(LocalContentColor provides Color(contentColor.toULong())) {
                // The content runs inside the provider, so text and icons default to contentColor.
                content.invoke(currentComposer, 0)
            }
        }
    }
}
