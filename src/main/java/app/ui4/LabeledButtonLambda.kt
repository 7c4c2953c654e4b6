/*
 * Holds twelve values and, each time it is composed, passes them to PlaylistMapper.ActionButton.
 * This lets the button call be handed on as a plain composable content lambda.
 */
package app.ui4

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import playlist.PlaylistMapper

/**
 * All values go through by position, so their order must follow ActionButton's parameter order.
 */
class LabeledButtonLambda(
    private val label: String,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val selected: Boolean,
    private val checked: Boolean,
    private val containerColor: androidx.compose.ui.graphics.Color?,
    private val contentColor: androidx.compose.ui.graphics.Color?,
    private val badgeCount: Int?,
    private val shape: androidx.compose.material3.ButtonColors,
    private val borderColor: Long,
    private val testTag: String,
    private val onClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        PlaylistMapper.ActionButton(
            label,
            modifier,
            enabled,
            selected,
            checked,
            containerColor,
            contentColor,
            badgeCount,
            shape,
            borderColor,
            testTag,
            onClick,
        )
    }
}
