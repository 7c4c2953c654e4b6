/*
 * Builds the composable content lambdas that screens place in a scaffold (taking PaddingValues) or
 * in a bottom sheet (ColumnScope). The password, input and entry lambdas share one pattern. Each
 * reads its MutableState values so recomposition follows their changes, and remembers its
 * callbacks keyed on the dispatcher or event handler (and, for password, on email). Each then
 * renders its screen and starts a LaunchedEffect keyed on viewModel.events, whose collector
 * forwards events to the navigation or result callbacks. The input and entry lambdas also read
 * dialogState and give ConfirmationDialog remembered actions that hold that state. None of the
 * scaffold lambdas uses its PaddingValues argument.
 */
package app.auth.screen

import android.content.Context
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Surface
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.auth.password.PasswordUiState
import app.auth.password.PasswordViewModel
import app.auth.password.ui.PasswordScreen
import app.consent.ConsentAction
import app.consent.ui.ConsentSheet
import app.details.DetailsContent
import app.details.DetailsModel
import app.details.DetailsNavigator
import app.entry.EntryAction
import app.entry.EntryEventHandler
import app.entry.EntryEventsCollector
import app.entry.EntryScreen
import app.entry.EntryUiState
import app.entry.EntryValueAction
import app.entry.EntryViewModel
import app.input.InputEventsCollector
import app.input.InputScreen
import app.input.InputUiState
import app.input.InputViewModel
import app.ui.ClickHandler
import app.ui.EventAction
import app.ui.LambdaDispatcher
import app.ui.SheetAction
import app.ui.dialog.ConfirmationDialog
import app.ui.dialog.ContextAction
import app.ui.dispatch.DispatchLambda
import app.ui.effects.StateEffect
import app.ui.effects.ViewModelEffects
import app.ui.state.StateAction
import app.ui.state.ToggleAction
import app1001.common.domain.model.consent.ConsentUserResponse

/**
 * Scaffold content for the password screen: renders the form and collects the view model's events.
 */
fun passwordScreenContent(
    onEvent: LambdaDispatcher,
    email: String,
    viewModel: PasswordViewModel,
    uiState: MutableState<PasswordUiState>,
    isLoading: MutableState<Boolean>,
    onLoginSuccess: () -> Unit,
    onLoginFailure: () -> Unit
): @Composable (PaddingValues) -> Unit = {
    StateEffect(uiState.value.errorState)
    val state = uiState.value
    val loading = isLoading.value
    val onPasswordChange = remember(onEvent) { DispatchLambda(onEvent, 8) }
    val onLogin = remember(onEvent, email) { StringActionCallback(onEvent, email, 0) }
    val onPassword = remember(onEvent, email) { StringActionCallback(onEvent, email, 1) }
    PasswordScreen(state, loading, onPasswordChange, onLogin, onPassword)
    LaunchedEffect(viewModel.events, CollectFlowLambda(viewModel, onLoginSuccess, onLoginFailure))
}

/**
 * Scaffold content for the input screen, including its confirmation dialog.
 */
fun inputScreenContent(
    viewModel: InputViewModel,
    onEvent: LambdaDispatcher,
    uiState: MutableState<InputUiState>,
    isLoading: MutableState<Boolean>,
    dialogState: MutableState<Boolean>,
    context: Context,
    onNavigate: () -> Unit
): @Composable (PaddingValues) -> Unit = {
    ViewModelEffects(viewModel)
    val state = uiState.value
    val loading = isLoading.value
    val onSubmit = remember(onEvent) { EventAction(onEvent, 10) }
    val onValueChange = remember(onEvent) { DispatchLambda(onEvent, 17) }
    InputScreen(state, loading, onSubmit, onValueChange)
    val dialogVisible = dialogState.value
    val onDismiss = remember { StateAction(dialogState, 4) }
    val onConfirm = remember { StateAction(dialogState, 5) }
    ConfirmationDialog(dialogVisible, onDismiss, onConfirm, ContextAction(context, dialogState, 0))
    LaunchedEffect(viewModel.events, InputEventsCollector(viewModel, onNavigate))
}

/**
 * Scaffold content for the details screen, wrapped in a surface.
 */
fun detailsScreenContent(
    navigator: DetailsNavigator,
    scrollState: ScrollState,
    title: String,
    model: DetailsModel,
    subtitle: String,
    message: String,
    label: String
): @Composable (PaddingValues) -> Unit = {
    Surface {
        // Surface provides the background and content colours around DetailsContent, which
        // receives every argument in the order given and unchanged.
        DetailsContent(navigator, scrollState, title, model, subtitle, message, label)
    }
}

/**
 * Bottom sheet content for the consent screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
fun consentSheetContent(
    consent: ConsentUserResponse,
    title: String,
    onConsentChange: (Any?) -> Unit,
    description: String,
    clickHandler: ClickHandler,
    sheetState: SheetState,
    onDismiss: (Any?) -> Unit
): @Composable ColumnScope.() -> Unit = {
    val consentAction = ConsentAction(onConsentChange, description, clickHandler, sheetState, 5)
    val dismissAction = SheetAction(clickHandler, 24, onDismiss, sheetState)
    ConsentSheet(consent, title, consentAction, dismissAction)
}

/**
 * Scaffold content for the entry screen, including its confirmation dialog.
 */
fun entryScreenContent(
    viewModel: EntryViewModel,
    eventHandler: EntryEventHandler,
    uiState: MutableState<EntryUiState>,
    isLoading: MutableState<Boolean>,
    dialogState: MutableState<Boolean>,
    context: Context,
    onNavigate: () -> Unit
): @Composable (PaddingValues) -> Unit = {
    ViewModelEffects(viewModel)
    val state = uiState.value
    val loading = isLoading.value
    val onSubmit = remember(eventHandler) { EntryAction(eventHandler, 22) }
    val onValueChange = remember(eventHandler) { EntryValueAction(eventHandler, 10) }
    EntryScreen(state, loading, onSubmit, onValueChange)
    val dialogVisible = dialogState.value
    val onDismiss = remember { ToggleAction(dialogState, 4) }
    val onConfirm = remember { ToggleAction(dialogState, 5) }
    ConfirmationDialog(dialogVisible, onDismiss, onConfirm, ContextAction(context, dialogState, 1))
    LaunchedEffect(viewModel.events, EntryEventsCollector(viewModel, onNavigate))
}
