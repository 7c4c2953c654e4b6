/*
 * Stores the arguments of one of two composable calls and replays that call on invoke. The
 * ten-argument constructor keeps a GracePeriodStatus, strings and callbacks, and kind 0 or 1 sends
 * them to GracePeriodSheet. The nine-argument constructor fixes kind at 2 and reuses the same
 * fields for lambdas and layout objects. Invoke casts those back for O.e2_2.c, so the field names
 * fit only the ten-argument form.
 */
package app.ui.dialogs

import androidx.compose.runtime.Composer
import app.ui.compose.updateChangedFlags
import app.ui.graceperiod.GracePeriodSheet
import app1001.common.domain.model.isp.GracePeriodStatus
import kotlin.jvm.internal.Lambda

@Suppress("UNCHECKED_CAST")
class GracePeriodSheetLambda : Lambda<Unit>, (Composer?, Int) -> Unit {
    /**
     * With the ten-argument constructor kind must be 0 or 1, since the other branch would cast a
     * GracePeriodStatus and strings to function and layout types.
     */
    val kind: Int
    val enabled: Boolean
    val flags: Int
    val status: Any?
    val title: Any?
    val message: Any?
    val onConfirm: Any?
    val onDismiss: Function<*>
    val onClose: Function<*>
    val onRetry: Any?

    constructor(
        enabled: Boolean,
        flags: Int,
        mainContent: Function2<*, *, *>,
        composableContent: d0.a_2,
        secondaryContent: Function2<*, *, *>,
        layoutState: O.E1_2,
        trailingContent: Function2<*, *, *>,
        sheetContent: Function3<*, *, *, *>,
        sheetModel: O.g2_2,
    ) : super(2) {
        this.kind = 2
        this.enabled = enabled
        this.flags = flags
        // Here status holds mainContent, title holds the d0.a_2, message holds secondaryContent
        // and onConfirm holds the O.E1_2. onDismiss holds trailingContent, onClose holds
        // sheetContent and onRetry holds the O.g2_2.
        this.status = mainContent
        this.title = composableContent
        this.message = secondaryContent
        this.onConfirm = layoutState
        this.onDismiss = trailingContent
        this.onClose = sheetContent
        this.onRetry = sheetModel
    }

    constructor(
        enabled: Boolean,
        status: GracePeriodStatus,
        title: String,
        message: String,
        onConfirm: () -> Unit,
        onDismiss: () -> Unit,
        onClose: () -> Unit,
        onRetry: () -> Unit,
        flags: Int,
        kind: Int,
    ) : super(2) {
        this.kind = kind
        this.enabled = enabled
        this.status = status
        this.title = title
        this.message = message
        this.onConfirm = onConfirm
        this.onDismiss = onDismiss
        this.onClose = onClose
        this.onRetry = onRetry
        this.flags = flags
    }

    override fun invoke(composer: Composer?, changed: Int) {
        when (kind) {
            // changed is ignored here; GracePeriodSheet gets updateChangedFlags(flags or 1), so
            // flags 4 goes in as 5.
            0, 1 -> {
                GracePeriodSheet(
                    enabled,
                    status as GracePeriodStatus,
                    title as String,
                    message as String,
                    onConfirm as () -> Unit,
                    onDismiss as () -> Unit,
                    onClose as () -> Unit,
                    onRetry as () -> Unit,
                    composer,
                    updateChangedFlags(flags or 1),
                )
            }
            else -> {
                // When changed masks to 2, composer!! throws on a null composer and a skipping
                // composer ends the group. changed = 3 masks to 3 and goes straight to
                // recomposing.
                if ((changed and 3) == 2 && composer!!.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val sheetLambda = d0.b_2.c(
                        433906483,
                        composer,
                        B.z_2(11, onClose as Function3<Any?, Any?, Any?, Any?>, onRetry as O.g2_2),
                    )
                    val composable = title as d0.a_2
                    val trailing = onDismiss as Function2<Any?, Any?, Any?>
                    // flags goes to O.e2_2.c as a plain argument, not through updateChangedFlags
                    // as in the other branch.
                    O.e2_2.c(
                        enabled,
                        flags,
                        status as Function2<Any?, Any?, Any?>,
                        composable,
                        sheetLambda,
                        message as Function2<Any?, Any?, Any?>,
                        onConfirm as O.E1_2,
                        trailing,
                        composer,
                        24576,
                    )
                }
            }
        }
    }
}
