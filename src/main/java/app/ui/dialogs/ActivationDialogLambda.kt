/*
 * Renders the body of an activation dialog inside a rounded surface: a title row with a close
 * icon, a message, a primary button and, when the cell cannot yet be claimed, a secondary "remind
 * me later" button. The single canClaim flag selects the message text, the primary button label
 * and its tag together, so those three always agree. The composable holds no state; the three
 * callbacks are passed straight to the close icon and buttons. Every visible string comes from
 * ResourceStrings.
 */
package app.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import app.theme.LocalAppColors
import app.localization.ResourceStrings
import androidx.compose.material3.Surface
import app.R
import app.ui.buttons.Buttons

/** Dialog content: the cell can be claimed now, or the user is sent on to the supercell. */
@Composable
fun ActivationDialogContent(
    canClaim: Boolean,
    cellName: String,
    nickname: String,
    onPrimaryAction: () -> Unit,
    onRemindLater: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The 24dp outer padding is the margin between the surface and its container; content gets a
    // further 16dp inside.
    Surface(
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        shape = RoundedCornerShape(24.dp),
        color = LocalAppColors.current.surface,
    ) {
        // spacedBy(24.dp) puts a fixed 24dp gap between the title row, the message and each
        // button.
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // SpaceBetween pushes the close icon to the far edge, and the 8dp end padding
                // keeps a long title from touching it.
                Text(
                    text = ResourceStrings.getOverridableString(R.string.supercell_activation_title),
                    modifier = Modifier.padding(end = 8.dp),
                    color = LocalAppColors.current.primary,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                )
                // The close icon calls only onDismiss, which is distinct from onRemindLater.
                IconButton(
                    onDismiss,
                    content = {
                        Icon(
                            painterResource(R.drawable.ic_xlg_svg),
                            contentDescription = null,
                        )
                    },
                )
            }
            Text(
                text = if (canClaim) {
                    // Arguments are positional, so cellName must stay first and nickname second to
                    // match the placeholders in the claimable message resource.
                    ResourceStrings.formatString(R.string.supercell_activation_message_claimable, arrayOf(cellName, nickname))
                } else {
                    // The pending message is formatted with nickname alone; cellName is not shown
                    // in this branch.
                    ResourceStrings.formatString(R.string.supercell_activation_message_pending, arrayOf(nickname))
                },
                modifier = Modifier.fillMaxWidth(),
                color = LocalAppColors.current.primary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start,
            )
            // onClick is onPrimaryAction in both states, so the caller decides whether it claims
            // or navigates; only the label and tag tell the two apart.
            Buttons.PrimaryButton(
                text = if (canClaim) {
                    ResourceStrings.getOverridableString(R.string.supercell_activation_claim_now)
                } else {
                    // With canClaim false and nickname "Ana", this label is formatted with "Ana"
                    // as its only argument.
                    ResourceStrings.formatString(R.string.supercell_activation_go_to_supercell, arrayOf(nickname))
                },
                onClick = onPrimaryAction,
                modifier = Modifier.fillMaxWidth(),
                tag = if (canClaim) CONTENT_TAG_CLAIM_NOW else CONTENT_TAG_GO_TO_SUPERCELL,
            )
            // "Remind me later" is only offered while the cell cannot be claimed yet.
            if (!canClaim) {
                Buttons.SecondaryButton(
                    text = ResourceStrings.getOverridableString(R.string.remind_me_later),
                    onClick = onRemindLater,
                    tag = CONTENT_TAG_REMIND_LATER,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }
}

/**
 * These strings are passed as the buttons' tag, so anything that matches on them must change with
 * them.
 */
private const val CONTENT_TAG_CLAIM_NOW = "super_cell_activation_dialog_claim_now"
private const val CONTENT_TAG_REMIND_LATER = "super_cell_activation_dialog_remind_me_later"
private const val CONTENT_TAG_GO_TO_SUPERCELL = "super_cell_activation_dialog_go_to_supercell"
