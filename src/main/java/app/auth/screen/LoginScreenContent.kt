/*
 * Builds two composable content lambdas for the auth screens, each capturing its arguments and
 * reading them only when it is composed. passwordFormContent returns a BoxScope block with a
 * centred column, spaced 16 dp. While the password step is not submitted, the column holds a
 * continue button and a tappable forgot-password text. entryFormContent returns a
 * BoxWithConstraintsScope block whose column is capped at the constraint's maxHeight and scrolls
 * with the caller's ScrollState. It hands the form fields, actions and footer slots to
 * SectionedLayout.
 */
package app.auth.screen

import U0.z_2
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.auth.password.PasswordUiState
import app.entry.EntryActions
import app.entry.EntryComposables
import app.entry.EntryFormFields
import app.entry.EntryUiState
import app.entry.SectionedLayout
import app.theme.AppColors
import app.theme.LocalAppColorScheme
import app.ui.ClickAction
import app.ui.ClickHandler
import app.ui.SubmitAction
import app.ui.components.AppButton
import app.ui.components.guardedClick
import app.ui.modifier.scrollWith
import app.ui.modifier.testTagId

/**
 * Content of the base login screen on the password step: the continue button and the
 * forgot-password link, both hidden once [PasswordUiState.isSubmitted] is set.
 */
fun passwordFormContent(
    uiState: PasswordUiState,
    isLoading: Boolean,
    clickHandler: ClickHandler,
    onForgotPassword: () -> Unit,
    focusManager: FocusManager,
    onContinue: () -> Unit
): @Composable BoxScope.() -> Unit = {
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Once isSubmitted is true the column stays in place but emits nothing, so both controls
        // vanish together.
        if (!uiState.isSubmitted) {
            val buttonModifier = Modifier.fillMaxWidth(1.0F)
            // For example, an empty field or isLoading true disables the button, while "abc" with
            // isLoading false enables it.
            val canContinue = uiState.passwordField.value.text.length > 0 && !isLoading
            val continueText = stringResource(2131951883)
            // The action is not remembered, so a new one is built on each recomposition of this
            // block, holding the current uiState, focusManager and onContinue.
            val submitAction = SubmitAction(uiState, 4, focusManager, onContinue)
            // The click goes through guardedClick with the shared clickHandler. isLoading is
            // passed as well, so the button shows its own loading state beside the enabled flag.
            AppButton(
                continueText,
                guardedClick(clickHandler, submitAction),
                buttonModifier,
                enabled = canContinue,
                isLoading = isLoading,
                testTag = "password_continue_button"
            )
            val forgotPasswordText = stringResource(2131952044)
            val fontSize = 14.sp
            val fontWeight = z_2.d
            // The link is dimmed while a request is in progress.
            val linkColor = if (isLoading) {
                // While loading, the colour is a fixed AppColors.Secondary at half opacity,
                // whatever the current theme.
                AppColors.Secondary.copy(alpha = 0.5F)
            } else {
                // Otherwise the colour follows the secondary colour of the scheme provided through
                // LocalAppColorScheme.
                LocalAppColorScheme.current.secondary
            }
            // Remembered so that the same interaction source survives recompositions. With
            // indication set to null below, a tap shows no visual feedback.
            val interactionSource = remember { MutableInteractionSource() }
            // Keyed on onForgotPassword, so a new callback builds a new ClickAction and an
            // unchanged one reuses it. Only the colour reacts to isLoading; the clickable modifier
            // stays active.
            val onForgotPasswordClick = remember(onForgotPassword) { ClickAction(onForgotPassword, 3) }
            Text(
                text = forgotPasswordText,
                modifier = Modifier
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = onForgotPasswordClick
                    )
                    .testTagId("forgot_password_tb"),
                color = linkColor,
                fontSize = fontSize,
                fontWeight = fontWeight,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Scrollable content of the entry form, limited to the available height.
 */
fun entryFormContent(
    scrollState: ScrollState,
    uiState: EntryUiState,
    clickHandler: ClickHandler,
    onClick: () -> Unit,
    isLoading: Boolean,
    onValueChange: (String) -> Unit
): @Composable BoxWithConstraintsScope.() -> Unit = {
    Column(modifier = Modifier.heightIn(max = maxHeight).scrollWith(scrollState)) {
        // Because the column's height cannot exceed maxHeight, anything taller than the available
        // space scrolls through scrollWith instead of overflowing.
        SectionedLayout(
            { EntryFormFields(uiState, clickHandler, onClick, isLoading) },
            EntryComposables.sectionContent,
            { EntryActions(uiState, onValueChange, isLoading) },
            footer = EntryComposables.footerContent
        )
    }
}
