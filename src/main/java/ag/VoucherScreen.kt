/*
 * Draws the voucher redemption screen as a full-size lazy column with a single item. That item
 * shows either the header and the entry form or, after a successful redemption, the success view.
 * The screen owns no storage: its view state, the MutableState holders for text, focus, info
 * visibility and loading, and every callback come from the caller, and the form writes back into
 * those holders through lambdas. User intent leaves as ComposeReflectionCache actions through
 * onAction, and support requests go out as an email through context.sendEmail.
 */
package ag

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.LayoutDirection
import app.theme.AppTheme
import app1001.common.util.sendEmail
import components.VoucherForm
import components.VoucherHeader
import components.VoucherSuccess

/**
 * Typed text, focus and info visibility survive recomposition only because the caller keeps these
 * holders; new holders on each call would reset them.
 */
@Composable
fun VoucherScreen(
    state: VoucherViewState,
    isLoadingState: MutableState<Boolean>,
    focusManager: FocusManager,
    keyboardController: SoftwareKeyboardController?,
    onAction: (ComposeReflectionCache) -> Unit,
    voucherText: MutableState<String>,
    context: Context,
    supportAddress: String,
    supportSubject: String,
    supportMessage: String,
    isFocused: MutableState<Boolean>,
    onBack: () -> Unit,
    layoutDirection: LayoutDirection,
    onClose: () -> Unit,
    keyboardOptions: KeyboardOptions,
    focusRequester: FocusRequester,
    onRetryClicked: () -> Unit,
    onTimerComplete: () -> Unit,
    showInfo: MutableState<Boolean>
    ){
    Column(modifier = Modifier.fillMaxSize()) {
        LazyColumn(
            modifier = Modifier.fillMaxSize().background(AppTheme.colors.background, RectangleShape)
        ) {
            // Mirrors the loading flag of the state for the form
            isLoadingState.value = state.isLoading
            // Focus is cleared and the keyboard hidden before ActivateVoucher is sent, and the
            // action carries whatever voucherText holds at the moment of the tap.
            val onActivateClick: () -> Unit = {
                focusManager.clearFocus()
                keyboardController?.hide()
                onAction(ActivateVoucher(voucherText.value))
            }
            // Opens an email with the address, subject and message that the caller supplies.
            val onContactSupport: () -> Unit = {
                context.sendEmail(supportAddress, supportSubject, supportMessage)
            }
            // One item holds the whole screen, so the list scrolls it as a single block.
            item {
                Column(
                    // Tapping outside the input drops its focus
                    modifier = Modifier.fillMaxSize().clickable(interactionSource = null, indication = null) {
                        focusManager.clearFocus()
                        // clearFocus does not write this caller-owned flag, so it is reset here by
                        // hand to keep the form's focus styling in step.
                        isFocused.value = false
                    }
                ) {
                    // The header appears only before success, so the success view fills the screen
                    // on its own.
                    if (!state.isRedeemedSuccess) {
                        VoucherHeader(
                            onBack,
                            layoutDirection,
                            Modifier.fillMaxWidth().background(
                                Brush.verticalGradient(listOf(AppTheme.colors.primary, AppTheme.colors.primary))
                            )
                        )
                    }
                    // The given direction is applied only to the success view and the form; the
                    // header gets it as a parameter instead.
                    CompositionLocalProvider(LocalLayoutDirection provides layoutDirection) {
                        if (state.isRedeemedSuccess) {
                            // A null packageType is passed on as 0.
                            VoucherSuccess(Modifier.fillMaxSize(), state.packageType ?: 0, onClose)
                        } else {
                            // The arguments are positional, so their order must match
                            // VoucherForm's parameters; swapping two booleans or two lambdas would
                            // still compile. The last three lambdas write focus, text and info
                            // visibility back into the caller's holders.
                            VoucherForm(
                                Modifier.fillMaxHeight().fillMaxWidth().background(
                                    Brush.verticalGradient(
                                        listOf(
                                            AppTheme.colors.primary,
                                            AppTheme.colors.primary.copy(alpha = 0.5f),
                                            AppTheme.colors.background,
                                            AppTheme.colors.background,
                                        )
                                    )
                                ),
                                isFocused.value,
                                state,
                                voucherText.value,
                                onActivateClick,
                                keyboardOptions,
                                focusRequester,
                                onContactSupport,
                                showInfo.value,
                                isLoadingState.value,
                                state.timerValue,
                                onRetryClicked,
                                onTimerComplete,
                                { isFocused.value = it },
                                { voucherText.value = it },
                                { showInfo.value = it },
                            )
                        }
                    }
                }
            }
        }
    }
}
