/*
 * Lays out three composable slots in one full-width box of fixed height. It can also wrap that
 * layout in a content-alpha provider. kind 0 draws the box directly. Any other kind first works
 * out an alpha from the current content colour and the theme, then provides that alpha to a new
 * instance with kind 0, which draws the same three slots beneath it.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.unit.dp
import app.ui.compose.asComposable
import app.ui.compose.callComposable

class RowSectionLambda(
    val first: Function3<Any?, Composer, Int, Unit>,
    val second: Function3<Any?, Composer, Int, Unit>,
    val third: Function3<Any?, Composer, Int, Unit>,
    val kind: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, x: Int) {
        when (kind) {
            0 -> {
                // When the masked bits of x equal 2 and the composer reports it may skip, the
                // whole group is skipped and the earlier output stays in place.
                if ((x and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // A box holding three rows: the first at the start, the second centred, the third at the end
                    val boxModifier = Modifier.fillMaxWidth(1f).padding(vertical = 8.dp).height(ButtonHeight.dp)
                    callComposable(composer) {
                        Box(boxModifier, Alignment.Center, false) {
                            val startModifier = Modifier.fillMaxHeight().align(Alignment.CenterStart)
                            Row(startModifier, Arrangement.Start, Alignment.CenterVertically) { asComposable(first)(this) }

                            // The start and end rows only fill the height, so their widths follow
                            // their content. The centre row spans the full width and centres its
                            // children, so it sits beneath the other two.
                            val centerModifier = Modifier.fillMaxWidth(1f).align(Alignment.Center)
                            Row(centerModifier, Arrangement.Center, Alignment.CenterVertically) { asComposable(second)(this) }

                            val endModifier = Modifier.fillMaxHeight().align(Alignment.CenterEnd)
                            Row(endModifier, Arrangement.End, Alignment.CenterVertically) { asComposable(third)(this) }
                        }
                    }
                }
            }
            else -> {
                // This is the same skip check as in the kind 0 branch, applied before any theme
                // values are read.
                if ((x and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val contentAlpha = LocalContentAlpha
                    // For example, on a light theme a content colour with luminance 0.8 is above
                    // 0.5 and gives 0.74, while one with luminance 0.2 gives 0.6. On a dark theme
                    // the test flips, so 0.2 gives 0.74.
                    val contentColor = composer.consume(LocalContentColor)
                    // Higher alpha when the content colour contrasts with the theme, lower otherwise
                    val alpha = if (if (callComposable(composer) { MaterialTheme.colors }.isLight) contentColor.luminance() > 0.5 else contentColor.luminance() < 0.5) 0.74f else 0.6f
                    // A fresh instance with kind 0 wraps the same slots, so the nested call takes
                    // the layout branch and its content reads the provided alpha.
                    callComposable(composer) { CompositionLocalProvider(contentAlpha provides alpha, content = asComposable(RowSectionLambda(first, second, third, 0))) }
                }
            }
        }
    }
}
