/*
 * Renders the full-screen status page shown when the app cannot start normally. It reads the
 * current AppState from the state flow, maps its application status to a title and message pair,
 * and lays them out in a centred column above an action. The button passes the status back to
 * onAction, so the caller decides what each status triggers. retrying is a constructor value, so a
 * new instance is needed for the spinner to appear or go.
 */
package app.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.theme.LocalAppColors
import app1001.common.domain.model.cms.ApplicationStatus
import kotlinx.coroutines.flow.StateFlow
import state.AppState

/**
 * The init-error screen: a title and message for the current application status and, except
 * when the region is blocked, a button handing the status to [onAction] (the retry).
 * While [retrying] the button shows a progress indicator instead.
 */
class ApplicationStatusContent(
    private val statusFlow: StateFlow<AppState>,
    private val onAction: (ApplicationStatus) -> Any?,
    private val retrying: Boolean,
) {
    @Composable
    fun Content() {
        // collectAsState recomposes the screen whenever the flow emits a new AppState, so a status
        // change swaps the texts without a new instance.
        val appState by statusFlow.collectAsState()
        val status = appState.applicationStatus
        val colors = LocalAppColors.current
        // Each branch pairs a title id with a message id; any status not listed here falls to the
        // generic error title and message.
        val (title, message) = when (status) {
            ApplicationStatus.MAINTENANCE -> R.string.app_status_maintenance_title to R.string.app_status_try_later_message
            ApplicationStatus.GEOBLOCKED -> R.string.app_status_error_title to R.string.app_status_geo_blocked_message
            ApplicationStatus.SIDELOADED -> R.string.app_status_update_available_title to R.string.app_status_update_available_message
            ApplicationStatus.OFFLINE -> R.string.app_status_no_internet_title to R.string.app_status_no_internet_message
            ApplicationStatus.VPN_CONNECTED -> R.string.app_status_vpn_title to R.string.app_status_vpn_message
            else -> R.string.app_status_error_title to R.string.app_status_error_message
        }
        Column(
            modifier = Modifier.fillMaxSize().background(colors.background).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(stringResource(title), color = colors.text, fontSize = 20.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
            Text(stringResource(message), color = colors.text, fontSize = 14.sp, textAlign = TextAlign.Center)
            // GEOBLOCKED shows only the texts, with no button and no spinner, so the user has no
            // action from this screen.
            if (status != ApplicationStatus.GEOBLOCKED) {
                // The spinner replaces the button while retrying, so repeated taps cannot call
                // onAction again meanwhile.
                if (retrying) {
                    CircularProgressIndicator(color = colors.accent)
                } else {
                    Button(
                        onClick = { onAction(status) },
                        colors = ButtonDefaults.buttonColors(containerColor = colors.accent, contentColor = colors.colorOnAccent),
                    ) {
                        // SIDELOADED labels the button with retry and every other status with
                        // try_again; onAction still receives the status either way.
                        Text(stringResource(if (status == ApplicationStatus.SIDELOADED) R.string.retry else R.string.try_again))
                    }
                }
            }
        }
    }
}
