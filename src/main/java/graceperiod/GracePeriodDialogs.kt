/*
 * Shows one grace-period message dialog whose text, main button label and main button action all
 * follow the GracePeriodStatus case. Nothing is composed while show is false or status is null.
 */
package graceperiod

import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import app.ui.compose.callComposable
import app.ui.dialogs.MainMessageDialog
import app1001.common.domain.model.isp.GracePeriodStatus

/** The dialog warning that an ISP subscription is in, or near, its grace period. */
object GracePeriodDialogs {

    /**
     * Compiled-form entry: while [show] and a [status] is given, tells the viewer their [ispName]
     * subscription could not be renewed, with the days left and the [expiry] date when known. The
     * main button calls [onBeforeExpiration], [onActiveGracePeriod] or [onExpired] by the status;
     * close or a tap outside calls [onDismiss].
     */
    fun gracePeriodDialog(
        show: Boolean,
        status: GracePeriodStatus?,
        ispName: String,
        expiry: String,
        onDismiss: () -> Unit,
        onBeforeExpiration: () -> Unit,
        onActiveGracePeriod: () -> Unit,
        onExpired: () -> Unit,
        composer: Composer,
        changed: Int,
    ) {
        callComposable(composer) {
            if (show && status != null) {
                // The message is built line by line and joined with newlines. Example: an
                // ActiveGracePeriod with 3 days left and an empty expiry gives only the banner
                // message and the days line.
                val lines = buildList {
                    add(stringResource(app.R.string.grace_period_banner_message))
                    // The days line is left out only for ExpiredGracePeriod; the other two cases
                    // show remainingDaysLeft.
                    if (status !is GracePeriodStatus.ExpiredGracePeriod) {
                        add(stringResource(app.R.string.subscription_active_days, status.remainingDaysLeft.toString()))
                    }
                    if (expiry.isNotEmpty()) add(stringResource(app.R.string.subscription_expiring_on, expiry))
                }
                // An empty ispName falls back to the isp the status itself carries. Every case has
                // one, so the when needs no else branch.
                val isp = ispName.ifEmpty {
                    when (status) {
                        is GracePeriodStatus.ExpiredGracePeriod -> status.isp
                        is GracePeriodStatus.ActiveGracePeriod -> status.isp
                        is GracePeriodStatus.BeforeExpiration -> status.isp
                    }
                }
                MainMessageDialog(
                    title = stringResource(app.R.string.grace_period_banner_title),
                    message = lines.joinToString("\n"),
                    confirmText = if (status is GracePeriodStatus.ExpiredGracePeriod) {
                        // The expired case uses the subscribe label, which carries no ISP name.
                        stringResource(app.R.string.subscribe)
                    } else {
                        stringResource(app.R.string.subscription_renew_before_expiry, isp)
                    },
                    onConfirm = when (status) {
                        is GracePeriodStatus.BeforeExpiration -> onBeforeExpiration
                        is GracePeriodStatus.ActiveGracePeriod -> onActiveGracePeriod
                        is GracePeriodStatus.ExpiredGracePeriod -> onExpired
                    },
                    dismissText = stringResource(app.R.string.close),
                    onDismiss = onDismiss,
                )
            }
        }
    }
}
