/*
 * Builds the grace-period bottom sheet's body and the helper that closes the sheet.
 * GracePeriodContent takes an explicit Composer and runs its layout through callComposable: a
 * title row with a close icon, the message, a days-left line and one primary button. The sealed
 * GracePeriodStatus drives all of it. It hides the days line once the subscription has expired,
 * supplies the isp name for the renew label, and picks which of the three callbacks the button
 * calls. dismissSheet must be given the sheet's own scope and state, so that onHidden fires only
 * after the hide finishes.
 */
package app.ui.graceperiod

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.theme.LocalAppColors
import app.ui.buttons.Buttons
import app.ui.compose.callComposable
import app1001.common.domain.model.isp.GracePeriodStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Hides [sheetState] in [scope]; once the sheet is no longer visible, calls [onHidden]. */
@OptIn(ExperimentalMaterial3Api::class)
fun dismissSheet(scope: CoroutineScope, sheetState: SheetState, onHidden: () -> Unit) {
    // invokeOnCompletion runs when the hide job ends, whether it completed or was cancelled, so
    // visibility is checked first and a cancelled hide that leaves the sheet showing skips
    // onHidden.
    scope.launch { sheetState.hide() }.invokeOnCompletion {
        if (!sheetState.isVisible) onHidden()
    }
}

/**
 * The grace-period sheet's body, in compiled form: [title] with a close icon calling [onClose],
 * [message], the [days] left while the subscription has not expired, and the main button, whose
 * label and action follow [status]: [onBeforeExpiration], [onActiveGracePeriod] or [onExpired].
 */
fun GracePeriodContent(
    status: GracePeriodStatus,
    onClose: () -> Unit,
    onBeforeExpiration: () -> Unit,
    onActiveGracePeriod: () -> Unit,
    onExpired: () -> Unit,
    title: String,
    message: String,
    days: Int,
    composer: Composer,
    changed: Int,
) = callComposable(composer) {
    val colors = LocalAppColors.current
    Column(
        Modifier.fillMaxWidth().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the title all the width left beside the close icon, so a long title
            // wraps instead of pushing the icon off.
            Text(title, Modifier.weight(1f).padding(end = 8.dp), color = colors.text, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            IconButton(onClick = onClose) {
                Icon(Icons.Rounded.Close, contentDescription = null, tint = colors.text)
            }
        }
        Text(message, Modifier.fillMaxWidth(), color = colors.text)
        if (status !is GracePeriodStatus.ExpiredGracePeriod) {
            // days is formatted into the subscription_active_days string as text.
            Text(stringResource(R.string.subscription_active_days, days.toString()), Modifier.fillMaxWidth(), color = colors.text)
        }
        // This when has no else branch, so it must list every GracePeriodStatus subtype; a new
        // subtype fails to compile until it is handled here and in onClick.
        val isp = when (status) {
            is GracePeriodStatus.ExpiredGracePeriod -> status.isp
            is GracePeriodStatus.ActiveGracePeriod -> status.isp
            is GracePeriodStatus.BeforeExpiration -> status.isp
        }
        Buttons.PrimaryButton(
            text = if (status is GracePeriodStatus.ExpiredGracePeriod) {
                stringResource(R.string.subscribe)
            } else {
                // isp fills the renew label's placeholder; the expired label needs none.
                stringResource(R.string.subscription_renew_before_expiry, isp)
            },
            onClick = when (status) {
                is GracePeriodStatus.BeforeExpiration -> onBeforeExpiration
                is GracePeriodStatus.ActiveGracePeriod -> onActiveGracePeriod
                is GracePeriodStatus.ExpiredGracePeriod -> onExpired
            },
            modifier = Modifier.fillMaxWidth(),
            tag = "grace_period_sheet_button",
        )
    }
}
