package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset
import app.R
import app.theme.AppDimensions
import app.ui.compose.callComposable
import kotlin.jvm.internal.Lambda

/**
 * Kind 0 acts as a layout measure block, any other kind as composable content taking a composer
 * and changed flags.
 */
internal class SwipeDismissLambda(
    val padding: Float,
    val kind: Int,
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {
    @OptIn(InternalComposeApi::class)
    override fun invoke(
        first: Any?,
        second: Any?,
        third: Any?,
    ): Any? {
        when (kind) {
            0 -> {
                // Measures the content taller by twice the padding and places it shifted up by the padding.
                val measureScope = first as MeasureScope
                val measurable = second as Measurable
                // The constraints stay boxed; they are offset as they are.
                val constraints = third as Constraints
                val paddingPx = with(measureScope) { padding.dp.roundToPx() }
                // Padding applies on top and bottom. For example, 8 px of padding gives 16 px of
                // extra height.
                val totalPadding = 2 * paddingPx
                // The constraints are widened vertically by the total padding, so the child may
                // measure taller than the parent allows.
                val placeable = measurable.measure(constraints.offset(0, totalPadding))
                // The reported height removes the extra padding again, so the parent sees the
                // height it asked for.
                val height = placeable.height - totalPadding
                val width = placeable.width
                // Direction 1 places the content shifted up by one padding.
                val placement = PlaceableOffsetLambda(placeable, paddingPx, 1)
                return measureScope.layout(width, height, emptyMap(), placement)
            }

            else -> {
                // Background behind a swiped item: a delete icon above its label.
                val composer = second as Composer
                val changed = (third as Number).toInt()
                // Nothing is drawn when the changed bits report no change and the composer is
                // skipping.
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val baseModifier = Modifier
                    val boxModifier =
                        baseModifier.fillMaxSize()
                            .background(AppDimensions.error, RectangleShape)
                            .padding(horizontal = 12.dp)
                    // The box holds a full-size background with horizontal padding of 12; its
                    // content sits at the end, where an end-to-start swipe uncovers it.
                    callComposable(composer) {
                        Box(boxModifier, Alignment.CenterEnd, false) {
                            // The inner column is sized by the captured padding value.
                            val columnModifier = baseModifier.width(padding.dp)
                            Column(columnModifier, Arrangement.Center, Alignment.CenterHorizontally) {
                                // The delete icon is material's Filled.Delete (24 by 24), built once
                                // and cached by the icons library; it has no content description.
                                Icon(Icons.Filled.Delete, null, baseModifier)
                                val label = stringResource(R.string.delete)
                                Text(label, baseModifier, style = MaterialTheme.typography.subtitle2)
                            }
                        }
                    }
                }
                return Unit
            }
        }
    }
}
