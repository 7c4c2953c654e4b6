/*
 * Draws the subscription chip as an empty Material Surface. Its body runs through callComposable
 * with the caller's composer. Each colour Long is read as an unsigned value to build a Color,
 * whose packed form is a ULong.
 */
package chip

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import app.ui.compose.callComposable
import widgets.ChipStyle

/**
 * The subscription chip in compiled form (composer and changed flags last), as its restart block
 * calls it: a [shape] of [backgroundColor] framed in [borderColor], raised by [elevation] dp,
 * dimmed unless [enabled]. Colours come packed in Longs.
 */
fun SubscriptionChip(
    style: ChipStyle?, modifier: Modifier, enabled: Boolean, shape: Shape, backgroundColor: Long, contentColor: Long,
    borderColor: Long, elevation: Float, composer: Composer, changed: Int,
) = callComposable(composer) {
    // The 32 dp minimum height keeps the chip that tall even with no content. A disabled chip
    // keeps its colours and is drawn at 38% opacity. The border is always 1 dp wide.
    Surface(
        modifier = modifier.defaultMinSize(minHeight = 32.dp).alpha(if (enabled) 1f else 0.38f),
        shape = shape,
        color = Color(backgroundColor.toULong()),
        contentColor = Color(contentColor.toULong()),
        shadowElevation = elevation.dp,
        border = BorderStroke(1.dp, Color(borderColor.toULong())),
    ) {}
}
