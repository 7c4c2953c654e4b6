/*
 * Compose building blocks for the playlist screens, written in the compiled calling form. Each
 * takes its parameters in a fixed order that ends with a Composer, changed flags and a default
 * mask, and runs its body through callComposable with that composer. Colours given as Long become
 * Color through toULong, which reads the Long as Compose's packed colour bits. A value taken from
 * Color.value therefore comes back as the same colour.
 */
package app.playlist

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.ui.compose.callComposable

/**
 * Simple building blocks of the playlist screens, in compiled form (composer, changed flags and
 * default mask last) as their restart blocks in app.ui4 call them. Colours come packed in Longs.
 */
object PlaylistMapper {
    /** A [width] x [height] gap filled with a gradient from [startColor] to [endColor], framed by [border]; a click runs [content]. */
    fun Spacer(
        modifier: Modifier, count: Int, height: Float, startColor: Long, endColor: Long, width: Float,
        border: BorderStroke, content: () -> Unit, composer: Composer, changed: Int, defaults: Int,
    ) = callComposable(composer) {
        // Both Long colours are unpacked to Color here, and the gradient runs from left to right.
        val brush = Brush.horizontalGradient(listOf(Color(startColor.toULong()), Color(endColor.toULong())))
        // Size comes first in the chain, so the gradient, the frame and the touch area all cover
        // exactly width by height dp.
        Spacer(modifier.size(width.dp, height.dp).background(brush).border(border).clickable(onClick = content))
    }

    /** A [title] / [subtitle] row over a divider; a click runs [content] while [enabled]; nothing shows unless [visible]. */
    fun Divider(
        title: String, content: () -> Unit, subtitle: String, modifier: Modifier, enabled: Boolean, visible: Boolean,
        expanded: Boolean, composer: Composer, changed: Int, defaults: Int,
    ) = callComposable(composer) {
        // When not visible nothing is emitted, so the row takes no space at all. expanded decides
        // whether the subtitle line is shown.
        if (visible) {
            Column(modifier.clickable(enabled = enabled, onClick = content)) {
                Text(title)
                if (expanded) Text(subtitle)
                HorizontalDivider()
            }
        }
    }

    /**
     * A button in [colors] with content in [border] that runs [icon] on a click, labelled [text] in
     * [elevation] after the icon [count] when given; [selected] frames it, [pressed] shows a spinner.
     */
    fun Button(
        text: String, icon: () -> Unit, modifier: Modifier, count: Int?, enabled: Boolean, selected: Boolean, pressed: Boolean,
        colors: Color, border: Color, elevation: Long, contentDescription: String, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = callComposable(composer) {
        // ButtonColors takes container, content, disabled container and disabled content, in that
        // order. The disabled pair are the same two colours at 0.38 alpha, so a pressed button,
        // which is disabled, looks faded rather than recoloured.
        val buttonColors = ButtonColors(colors, border, colors.copy(alpha = 0.38f), border.copy(alpha = 0.38f))
        Button(
            onClick = icon,
            modifier = modifier.semantics { this.contentDescription = contentDescription },
            enabled = enabled && !pressed,
            colors = buttonColors,
            border = if (selected) BorderStroke(1.dp, border) else null,
        ) {
            // The spinner is drawn in border, the same colour the button uses for its content.
            if (pressed) {
                CircularProgressIndicator(Modifier.size(24.dp), color = border)
            } else {
                playlist.PlaylistMapper.ButtonLabel(text, null, elevation, count)
            }
        }
    }

    /** [text] in [color], after the icon [count] when it is given. */
    fun IconLabel(text: String, modifier: Modifier, color: Long, count: Int?, composer: Composer, changed: Int) = callComposable(composer) {
        // The icon and text sit 8 dp apart, centred vertically. count is a drawable resource id
        // for painterResource, and with null only the text is drawn.
        Row(modifier, horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            if (count != null) Icon(painterResource(count), null, tint = Color(color.toULong()))
            Text(text, color = Color(color.toULong()))
        }
    }

    /** An outlined button with a [title] over a [subtitle] that runs [icon]; [loading] shows a spinner, [checked] a filled gradient. */
    fun LabelledButton(
        title: String, icon: () -> Unit, subtitle: String, modifier: Modifier, enabled: Boolean, checked: Boolean, loading: Boolean,
        startColor: Long, endColor: Long, colors: ButtonColors, composer: Composer, changed: Int, defaults: Int,
    ) = callComposable(composer) {
        // The gradient background is added only when checked; otherwise the empty Modifier adds
        // nothing. It is applied after the caller's modifier.
        val background = if (checked) Modifier.background(Brush.horizontalGradient(listOf(Color(startColor.toULong()), Color(endColor.toULong())))) else Modifier
        // loading both disables the button and swaps in the spinner, so taps during loading do
        // nothing.
        OutlinedButton(onClick = icon, modifier = modifier.then(background), enabled = enabled && !loading, colors = colors) {
            if (loading) {
                CircularProgressIndicator(Modifier.size(24.dp), color = colors.contentColor)
            } else {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(title)
                    Text(subtitle)
                }
            }
        }
    }

    /**
     * The field-like button: [label] in [textColor] on [backgroundColor], framed by [border], that
     * runs [onClick]; [placeholder] tags it for tests; [readOnly] shows a spinner.
     */
    fun TextField(
        label: String, modifier: Modifier, enabled: Boolean, readOnly: Boolean, singleLine: Boolean, maxLines: Int?,
        colors: ButtonColors, textColor: Long, border: BorderStroke, backgroundColor: Long, onClick: () -> Unit, placeholder: String,
        composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = callComposable(composer) {
        // The test tag is the placeholder string, so tests find the field by it.
        OutlinedButton(
            onClick = onClick,
            modifier = modifier.testTag(placeholder).background(Color(backgroundColor.toULong())),
            enabled = enabled && !readOnly,
            colors = colors,
            border = border,
        ) {
            // readOnly both disables the button and replaces the label with a spinner drawn in
            // textColor.
            if (readOnly) {
                CircularProgressIndicator(Modifier.size(24.dp), color = Color(textColor.toULong()))
            } else {
                // The if is evaluated first, so singleLine gives 1 even when maxLines is set.
                // Otherwise a null maxLines becomes Int.MAX_VALUE, meaning no limit.
                Text(label, color = Color(textColor.toULong()), maxLines = if (singleLine) 1 else maxLines ?: Int.MAX_VALUE)
            }
        }
    }
}
