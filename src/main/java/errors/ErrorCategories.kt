/*
 * One composable draws a fixed-size rounded square with a centred, tinted icon. The square sits
 * inside an outer box that takes the caller's modifier, so placement stays separate from the
 * square's own size.
 */
package errors

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The small badge-like icon boxes of the error screens. Colours come packed in Longs. */
object ErrorCategories {
    /**
     * A [size] square in [containerColor] with corners of [style] dp, framed by a [textStyle]-wide
     * border in [contentColor] when one is given, holding the icon [maxLines] (a drawable id),
     * [elevation] dp large, tinted [contentColor].
     */
    @Composable
    fun StyledText(
        modifier: Modifier, size: Float, containerColor: Long, style: Int, elevation: Float,
        textStyle: Dp?, maxLines: Int, contentColor: Long,
    ) {
        val shape = RoundedCornerShape(style.dp)
        // The Long's bits are read as Compose's packed colour value, unchanged. The same tint
        // colours both the border and the icon.
        val tint = Color(contentColor.toULong())
        Box(modifier) {
            Box(
                Modifier.size(size.dp).background(Color(containerColor.toULong()), shape)
                    .border(textStyle ?: 0.dp, if (textStyle != null) tint else Color.Transparent, shape),
                contentAlignment = Alignment.Center,
            ) {
                // A null content description keeps the icon out of accessibility announcements.
                Icon(painterResource(maxLines), null, Modifier.size(elevation.dp), tint = tint)
            }
        }
    }
}
