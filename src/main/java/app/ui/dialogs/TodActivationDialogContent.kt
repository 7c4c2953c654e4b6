/*
 * Renders an activation dialog in two variants selected by an Int: 0 takes one set of title, image
 * and message resources, and any other value takes the alternate set. A checkbox reads and writes
 * the caller's MutableState<Boolean>. The primary button runs a WatchOnToggleLambda, which hands
 * the checkbox's value at click time to lastModifiedType. The close icon calls displayName, and
 * the cancel button calls liveIconsEnabled.
 */
package app.ui.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.localization.ResourceStrings
import app.R
import app.ui.buttons.Buttons
import app.theme.LocalAppColors
import app.ui.checkbox.Checkboxes

/**
 * activeStartHour only switches the primary button on or off. pendingCount belongs to the caller
 * and is written here whenever the checkbox changes.
 */
@Composable
private fun TodActivationDialogContent(
    variant: Int,
    pendingCount: MutableState<Boolean>,
    lastModifiedType: (Boolean) -> Unit,
    activeStartHour: Boolean,
    liveIconsEnabled: () -> Unit,
    displayName: () -> Unit,
) {
    val todActivationDialogWatchOnTodViaTag = "tod_activation_dialog_watch_on_tod"
    val todActivationDialogCancelButtonViaTag = "tod_activation_dialog_cancel_button"

    // Both variants share the layout and differ only in their title, image and message
    Column(
        modifier = Modifier.fillMaxWidth().padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = ResourceStrings.getOverridableString(
                    resId = if (variant == 0) R.string.osn_activation_dialog_title else R.string.tod_activation_dialog_title,
                ),
                modifier = Modifier.padding(end = 8.dp),
                color = LocalAppColors.current.text,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
            )
            IconButton(onClick = displayName) {
                Icon(imageVector = Icons.Rounded.Close, contentDescription = null)
            }
        }
        // Any variant other than 0, such as 1 or -1, takes the alternate image, the same as the
        // title and message checks.
        Image(
            painter = painterResource(if (variant == 0) R.drawable.tod_activation_image else R.drawable.tod_activation_image_alt),
            contentDescription = null,
        )
        Text(
            text = ResourceStrings.getOverridableString(
                resId = if (variant == 0) R.string.osn_activation_dialog_message else R.string.tod_activation_dialog_message,
            ),
            modifier = Modifier.fillMaxWidth(),
            color = LocalAppColors.current.text,
        )
        // The write callback is remembered per state object, so it is not rebuilt on every
        // recomposition and always writes into the same MutableState.
        Checkboxes.CheckboxRow(
            pendingCount.value,
            remember(pendingCount) { { checked: Boolean -> pendingCount.value = checked } },
        )
        // The lambda reads pendingCount.value when it is invoked, not when it is created. A click
        // after ticking the checkbox therefore passes true. The remember keys rebuild it when
        // either the callback or the state object changes.
        val title: () -> Unit = remember(lastModifiedType, pendingCount) {
            WatchOnToggleLambda(lastModifiedType, pendingCount)
        }
        // When activeStartHour is false the button is disabled, so the toggle lambda cannot run
        // from here.
        Buttons.PrimaryButton(
            text = ResourceStrings.getOverridableString(
                resId = R.string.tod_activation_dialog_watch_now,
            ),
            onClick = title,
            modifier = Modifier.fillMaxWidth(),
            enabled = activeStartHour,
            tag = todActivationDialogWatchOnTodViaTag,
        )
        // Cancel ignores the checkbox state and only calls liveIconsEnabled.
        Buttons.SecondaryButton(
            text = ResourceStrings.getOverridableString(
                resId = R.string.compose_mavericks_cancel,
            ),
            onClick = liveIconsEnabled,
            tag = todActivationDialogCancelButtonViaTag,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
