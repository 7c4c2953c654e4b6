/*
 * Builds the safe mode dialog: a title row with a close icon, an info text, then turn-on and
 * cancel buttons, each control calling one of three callbacks passed in from outside.
 * SafeModeDialogSurface sizes the dialog to the screen width and wraps it in a rounded surface
 * with the dialog background colour. SafeModeDialogContent holds only the layout and takes the
 * same three callbacks in the same order.
 */
package app.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.localization.ResourceStrings
import app.theme.LocalAppColors
import app.ui.buttons.Buttons
import app.ui.components.Surface

/**
 * Stacks the controls 8dp apart inside 24dp of padding on every side.
 */
@Composable
fun SafeModeDialogContent(
    onCloseClick: () -> Unit,
    onTurnOnClick: () -> Unit,
    onCancelClick: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally
    ) {
        // Title row with the close button
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
        ) {
            // wrapContentWidth keeps the title to its text width, so SpaceBetween pushes the close
            // button to the row's end.
            Text(
                text = ResourceStrings.getOverridableString(LocalizedStrings.dlg_safemode_title),
                modifier = Modifier.wrapContentWidth(),
                fontSize = 20.sp,
                fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis
            )
            IconButton(onClick = onCloseClick) {
                Icon(Icons.Default.Close, contentDescription = null)
            }
        }

        Text(
            text = ResourceStrings.getOverridableString(LocalizedStrings.dlg_safemode_info),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 16.sp,
            fontWeight = androidx.compose.ui.text.font.FontWeight.Normal,
            textAlign = TextAlign.Start
        )

        // The 12dp top padding adds to the column's 8dp spacing, which puts 20dp between the info
        // text and this button.
        Buttons.PrimaryButton(
            ResourceStrings.getOverridableString(LocalizedStrings.dlg_safemode_button_turnon),
            onTurnOnClick,
            Modifier.fillMaxWidth().padding(top = 12.dp),
            tag = "safe_mode_dialog_turn_on"
        )
        // Cancel uses the shared dialog cancel string, not a safe-mode one.
        Buttons.SecondaryButton(
            ResourceStrings.getOverridableString(LocalizedStrings.dlg_button_cancel),
            onCancelClick,
            tag = "safe_mode_dialog_cancel",
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Composable
fun SafeModeDialogSurface(
    onCloseClick: () -> Unit,
    onTurnOnClick: () -> Unit,
    onCancelClick: () -> Unit
) {
    // screenWidthDp is an Int, so it is turned into Dp below before it is used as the width.
    val config = LocalConfiguration.current
    val screenWidth = config.screenWidthDp
    val spacing = 24.dp

    // Padding comes after width in the chain, so the 24dp is taken inside the fixed width. On a
    // 360dp screen that leaves 312dp, and the content's own 24dp padding cuts this to 264dp for
    // text. The same 24dp also sets the corner radius.
    Surface(
        modifier = Modifier
            .width(screenWidth.dp)
            .padding(spacing),
        shape = RoundedCornerShape(spacing),
        color = LocalAppColors.current.dialogBackground
    ) {
        SafeModeDialogContent(onCloseClick, onTurnOnClick, onCancelClick)
    }
}
