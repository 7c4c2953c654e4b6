/*
 * Provides two Compose building blocks, a titled card and a shaped Material 3 button, both run
 * through callComposable with the caller's composer. Card turns its packed colour Longs into
 * Colors and builds an optional border. It then picks a clickable or a plain Material card around
 * the same two-line body. ShapedButton adapts a composable lambda into the row content of a
 * Button.
 */
package app.math

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import app.ui.compose.asComposable
import app.ui.compose.callComposable

/**
 * A card and a shaped button, in compiled form (composer, changed flags and default mask) as
 * their restart blocks in app.ui4 call them. Colours come packed in Longs.
 */
object MathUtils {
    /**
     * A card with [title] over [subtitle]; while [enabled] and [clickable] a click runs [shape].
     * [selected] or [checked] frame it in [borderColor]; a disabled card takes [disabledColor].
     */
    fun Card(
        modifier: Modifier, enabled: Boolean, clickable: Boolean, selected: Boolean, checked: Boolean,
        backgroundColor: Long, borderColor: Long, contentColor: Long, disabledColor: Long,
        title: String, subtitle: String, shape: () -> Unit, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = callComposable(composer) {
        // Each Long is reinterpreted bit for bit as the packed Color value. The disabled container
        // reuses backgroundColor, so a disabled card keeps its background and only its text takes
        // disabledColor.
        val colors = CardDefaults.cardColors(
            containerColor = Color(backgroundColor.toULong()),
            contentColor = Color(contentColor.toULong()),
            disabledContainerColor = Color(backgroundColor.toULong()),
            disabledContentColor = Color(disabledColor.toULong()),
        )
        // One 1 dp border serves both selected and checked; with neither set, the card has no
        // border.
        val border = if (selected || checked) BorderStroke(1.dp, Color(borderColor.toULong())) else null
        val body: @Composable () -> Unit = {
            Column(Modifier.padding(16.dp)) {
                Text(title)
                Text(subtitle)
            }
        }
        // Only the clickable Card takes onClick and enabled. With clickable false, the card
        // ignores enabled and never runs shape.
        if (clickable) {
            Card(onClick = shape, modifier = modifier, enabled = enabled, colors = colors, border = border) { body() }
        } else {
            Card(modifier = modifier, colors = colors, border = border) { body() }
        }
    }

    /** A button of [shape], [border], [colors] and [padding] around [content] that runs [onClick]. */
    fun ShapedButton(
        changed: Int, defaults: Int, padding: PaddingValues, colors: ButtonColors, onClick: () -> Unit, composer: Composer,
        modifier: Modifier, shape: Shape, content: ComposableLambda, border: BorderStroke, enabled: Boolean,
    ) = callComposable(composer) {
        // The content is cast to a three-argument function that takes the RowScope, the composer
        // and the changed flags, and then asComposable adapts it for Button.
        val rowContent = asComposable(content as (RowScope, Composer, Int) -> Unit)
        Button(onClick, modifier, enabled, shape, colors, border = border, contentPadding = padding, content = rowContent)
    }
}
