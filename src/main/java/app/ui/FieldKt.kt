/*
 * Shows a fixed number of single-character cells over one single-line BasicTextField.
 * TextFieldContainer owns the input: it filters edits by length, reports each accepted value
 * through content with a flag, and supplies a decoration box that draws one DrawLabelIndicator per
 * cell. Each cell reads the whole current value and its own position to pick its character,
 * placeholder or blank, and its selection state. The snackbarState interaction source is shared by
 * the text field and every cell, so all of them follow the same focus.
 */
package app.ui

import androidx.compose.material.TextFieldColors
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Default for the spacing parameter, which each cell receives as its unfocusedBorderWidth.
 */
val spacingSmall = 1.dp

/**
 * Default for the borderWidth parameter, which each cell receives as its focusedBorderWidth.
 */
val spacingLarge = 2.dp

/**
 * index is both the number of cells and the maximum text length; unfocusedBorderWidth here is the
 * gap between cells in the Row, while focusedBorderWidth becomes each cell's width.
 */
@Composable
fun TextFieldContainer(value: String,
                       modifier: Modifier,
                       index: Int,
                       indicatorState: IndicatorState,
                       focusedBorderWidth: Dp,
                       unfocusedBorderWidth: Dp = 8.dp,
                       content: (String, Boolean) -> Unit,
                       enabled: Boolean = true,
                       textStyle: TextStyle = LocalTextStyle.current,
                       focused: Boolean,
                       interactionSource: VisualTransformation = VisualTransformation.None,
                       colorsFlow: KeyboardOptions,
                       shapeFlow: KeyboardActions = KeyboardActions(),
                       snackbarState: MutableInteractionSource = remember { MutableInteractionSource() },
                       shape: Shape,
                       colors: TextFieldColors,
                       borderWidth: Dp = spacingLarge,
                       spacing: Dp = spacingSmall) {
    // The style's own color wins; the colors only fill in an unspecified one
    val color = textStyle.color.takeOrElse { colors.textColor(enabled).value }
    val mergedStyle = textStyle.merge(TextStyle(color = color))
    // Keeps the field at least the Material default width and height.
    val modifier2 = modifier.defaultMinSize(TextFieldDefaults.MinWidth, TextFieldDefaults.MinHeight)
    val color2 = colors.cursorColor(focused).value
    // Remembered on index and content, so the same lambda is kept across recompositions until the
    // cell count or the callback changes.
    val onValueChange = remember(index, content) {
        { newValue: String ->
            // Input is accepted up to the configured number of cells
            if (newValue.length <= index) {
                // The flag is true only once every cell is filled: with index 4, "123" reports
                // false and "1234" reports true, while "12345" is dropped and value stays as it
                // was.
                content(newValue, newValue.length == index)
            }
        }
    }
    // The row of cells is the entire decoration; the inner text lambda handed in is not called, so
    // only the cells display the text.
    val content2: @Composable (@Composable () -> Unit) -> Unit = {
        val isFocused by snackbarState.collectIsFocusedAsState()
        Row(horizontalArrangement = Arrangement.spacedBy(unfocusedBorderWidth)) {
            // Arguments change names on the way in: focusedBorderWidth becomes the cell width,
            // borderWidth the cell's focusedBorderWidth and spacing its unfocusedBorderWidth.
            repeat(index) { position ->
                DrawLabelIndicator(position,
                        isFocused,
                        focused,
                        enabled,
                        focusedBorderWidth,
                        colors,
                        shape,
                        mergedStyle,
                        snackbarState,
                        indicatorState,
                        borderWidth,
                        spacing,
                        value)
            }
        }
    }
    // The cursor brush uses the cursor color for the caller's focused flag, not the live focus
    // state.
    BasicTextField(value = value,
            onValueChange = onValueChange,
            modifier = modifier2,
            enabled = enabled,
            readOnly = false,
            textStyle = mergedStyle,
            keyboardOptions = colorsFlow,
            keyboardActions = shapeFlow,
            singleLine = true,
            maxLines = 1,
            visualTransformation = interactionSource,
            interactionSource = snackbarState,
            cursorBrush = SolidColor(color2),
            decorationBox = content2)
}

/**
 * label is the full current value and index this cell's position in it.
 */
@Composable
fun DrawLabelIndicator(index: Int,
                       selected: Boolean,
                       focused: Boolean,
                       enabled: Boolean,
                       borderWidth: Dp,
                       colors: TextFieldColors,
                       shape: Shape,
                       textStyle: TextStyle,
                       snackbarState: MutableInteractionSource,
                       indicatorState: IndicatorState,
                       focusedBorderWidth: Dp,
                       unfocusedBorderWidth: Dp,
                       label: String) {
    // Only the cell where the next character would go is selected, and only while the field is
    // focused; with label "12", that is cell 2.
    val isSelected = (label.length == index) && selected
    // "-" marks the next empty cell; cells after it stay blank
    val indicatorChar = if (index == label.length) "-" else if (index > label.length) "" else label[index].toString()
    // Enabled cells get a faint tint of the indicator color, disabled ones a tint of the
    // background color, both at 20% alpha.
    val indicatorColor = if (enabled) {
        val t = colors.indicatorColor(true, true, snackbarState).value.copy(alpha = 0.2f)
        t
    } else {
        val k = colors.backgroundColor(enabled).value.copy(alpha = 0.2f)
        k
    }
    val indicatorModifier = Modifier.width(borderWidth).height(TextFieldDefaults.MinHeight)
    val indicatorModifier2 = indicatorModifier.background(indicatorColor, shape)
    // The border factory is applied per cell inside composition, with that cell's own selection
    // flag.
    val decoratedModifier = indicatorModifier2.composed(factory = IndicatorBorderModifier(indicatorState,
                focused,
                isSelected,
                enabled,
                snackbarState,
                colors,
                focusedBorderWidth,
                unfocusedBorderWidth,
                shape) as @Composable Modifier.() -> Modifier)
    Box(modifier = decoratedModifier) {
        val centerModifier = Modifier.align(Alignment.Center)
        // Cells up to and including the placeholder use the enabled text color, and later cells
        // use the disabled one; with label "12" and four cells, cells 0 to 2 versus cell 3.
        val color2 = if (index <= label.length) {
            val t2 = colors.textColor(true).value
            t2
        } else {
            val k2 = colors.textColor(false).value
            k2
        }
        Text(indicatorChar, centerModifier, color2, textAlign = TextAlign.Center, style = textStyle)
    }
}
