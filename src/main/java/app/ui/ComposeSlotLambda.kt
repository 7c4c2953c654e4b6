/*
 * Packs the arguments of one of three composable screens into a single object and renders that
 * screen later from invoke. Each secondary constructor stores a tag and maps its parameters onto
 * the shared untyped fields. invoke switches on the tag, casts the fields back and calls the
 * matching composable. The tag and the field layout must agree: if a constructor stores an
 * argument in a different field, the matching branch has to read it from that field.
 */
package app.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import app.state2.ScreenState
import app.subscription.ui.SubscriptionItemScreen
import app.ui.components.LoadingContent
import app.ui.components.ScreenStateRenderer
import app.ui.input.FieldState
import auth.otp.OtpUiState

/**
 * The primary constructor is private, so each tag value comes only from its matching secondary
 * constructor, and the casts in invoke line up with what was stored.
 */
class ComposeSlotLambda private constructor(
    val screenStateContent: Int,
    val primaryContentKey: Any?,
    val dialogContentKey: Boolean,
    val forceOnDispose: (String) -> Unit,
    val deleteOverlayVisible: Any?,
    val cancel3dsRestart: Any?,
    val viewModelContentKey: String,
    val proceedKey: Function<Unit>,
    val titleOrFiltersContent: Any?,
    val isInitializedState: Function<Unit>,
    val currentRecoverySessionStateSnapshot: Int,
) {
    constructor(
        state: OtpUiState,
        isLoading: Boolean,
        onValueChange: (String) -> Unit,
        onBack: () -> Unit,
        onSubmit: (String) -> Unit,
        value: String,
        onConfirm: () -> Unit,
        onResend: () -> Unit,
        onClose: () -> Unit,
        changed: Int,
    ) : this(0, state, isLoading, onValueChange, onBack, onSubmit, value, onConfirm, onResend, onClose, changed)

    /**
     * Stores onClose, onConfirm and onResend in a different field order than the OTP constructor.
     * The tag 1 branch reads them back so that ScreenStateRenderer still gets onConfirm, onResend
     * and onClose in that order.
     */
    constructor(
        state: ScreenState,
        isLoading: Boolean,
        onValueChange: (String) -> Unit,
        onBack: () -> Unit,
        onSubmit: (String) -> Unit,
        value: String,
        onConfirm: () -> Unit,
        onResend: () -> Unit,
        onClose: () -> Unit,
        changed: Int,
    ) : this(1, state, isLoading, onValueChange, onBack, onSubmit, value, onClose, onConfirm, onResend, changed)

    /**
     * Reuses the callback fields for the Modifier, the interaction source and the focus requester.
     * For example, the modifier lands in cancel3dsRestart and onValueChange in proceedKey.
     */
    constructor(
        state: FieldState,
        enabled: Boolean,
        modifier: Modifier,
        interactionSource: MutableInteractionSource,
        focusRequester: FocusRequester,
        onValueChange: (String) -> Unit,
        onSubmit: (String) -> Unit,
        label: String,
        onClick: () -> Unit,
        changed: Int,
    ) : this(2, state, enabled, onSubmit, interactionSource, modifier, label, onValueChange, focusRequester, onClick, changed)

    // Invoke this lambda instance with its captured arguments
    @androidx.compose.runtime.Composable
    fun invoke() {
        // Any tag other than 0 and 1 renders LoadingContent with the field-state arguments, and
        // only the third constructor produces such a tag.
        when (screenStateContent) {
            // Tag 0 passes the state, the loading flag, onValueChange, onBack, onSubmit and the
            // value, then onConfirm, onResend and onClose.
            0 -> SubscriptionItemScreen(
                primaryContentKey as OtpUiState,
                dialogContentKey,
                forceOnDispose,
                deleteOverlayVisible as () -> Unit,
                cancel3dsRestart as (String) -> Unit,
                viewModelContentKey,
                proceedKey as () -> Unit,
                titleOrFiltersContent as () -> Unit,
                isInitializedState as () -> Unit,
            )
            1 -> ScreenStateRenderer(
                primaryContentKey as ScreenState,
                dialogContentKey,
                forceOnDispose,
                deleteOverlayVisible as () -> Unit,
                cancel3dsRestart as (String) -> Unit,
                viewModelContentKey,
                titleOrFiltersContent as () -> Unit,
                isInitializedState as () -> Unit,
                proceedKey as () -> Unit,
            )
            else -> LoadingContent(
                primaryContentKey as FieldState,
                dialogContentKey,
                cancel3dsRestart as Modifier,
                deleteOverlayVisible as MutableInteractionSource,
                titleOrFiltersContent as FocusRequester,
                proceedKey as (String) -> Unit,
                forceOnDispose,
                viewModelContentKey,
                isInitializedState as () -> Unit,
            )
        }
    }
}
