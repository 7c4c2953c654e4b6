/*
 * Holds eight values and, each time it is composed, passes them to ErrorCategories.StyledText in
 * the same order.
 */
package app.ui4

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import errors.ErrorCategories

/**
 * Colours stay as raw Long values, and all values are passed by position.
 */
class ButtonLambda(
    private val modifier: Modifier,
    private val size: Float,
    private val containerColor: Long,
    private val style: Int,
    private val elevation: Float,
    private val textStyle: androidx.compose.ui.unit.Dp?,
    private val maxLines: Int,
    private val contentColor: Long,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ErrorCategories.StyledText(
            modifier,
            size,
            containerColor,
            style,
            elevation,
            textStyle,
            maxLines,
            contentColor,
        )
    }
}
