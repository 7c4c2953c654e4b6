/*
 * Picks one of three dialog composables by an integer kind and passes it the same five arguments.
 * The untyped arguments are cast to the function types that dialog expects.
 */
package app.ui.dialogs

import O.a3_2
import O.t0_2
import androidx.compose.runtime.Composable
import app.ads.AdItemValidator
import app.ui.layouts.DialogLayouts

// kind selects which of the dialogs is composed again with its stored arguments
@Suppress("UNCHECKED_CAST")
@Composable
private fun ComposableDialogLambda(
    kind: Int,
    dismissOnClickOutside: Boolean,
    activeEvent: () -> Unit,
    activeMode: Any,
    activeContent: Any,
    comingContent: Boolean,
) {
    when (kind) {
        // Kinds 0 and 1 pass named arguments. A cast throws ClassCastException at runtime if
        // activeMode or activeContent is not a function of the expected arity.
        0, 1 -> AdItemValidator.ConfirmDialog(
            dismissOnClickOutside = dismissOnClickOutside,
            onDismiss = activeEvent,
            onDismissFromClick = activeMode as () -> Unit,
            content = activeContent as (Boolean) -> Unit,
            title = comingContent,
        )
        // These arguments are positional, so their order must match OptionDialog's parameter
        // order.
        2, 3 -> DialogLayouts.OptionDialog(
            dismissOnClickOutside,
            activeEvent,
            activeMode as () -> Unit,
            activeContent as (Boolean) -> Unit,
            comingContent,
        )
        else -> a3_2.b(
            dismissOnClickOutside,
            comingContent,
            activeMode as t0_2,
            activeEvent,
            activeContent as A.l,
        )
    }
}
