/*
 * Renders one of six Compose pieces, chosen by the kind fixed at construction: the phone number
 * screen, a row of bottom navigation items, the settings destination, the phone number text field,
 * a text field decoration box, or the login destination. All values sit untyped in six slots and
 * are cast back inside invoke, so what each slot holds depends on kind. invoke also takes one
 * input whose meaning depends on kind: a RowScope for kind 1, the inner text field for kind 4, a
 * NavBackStackEntry for any kind outside 0 to 4, and unused otherwise.
 */
package app.details.ui

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.ContentAlpha
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import analytics.TrackScreenView
import app.R
import app.login.CloseLambda
import app.login.NavigateLambda
import app.login.phone.PhoneNumberViewModel
import app.login.phone.processEvent
import app.login.reportLoginShown
import app.navigation.NavigationClickLambda
import app.navigation.NavigationIcon
import app.navigation3.NavigationItem
import app.navigation.menu.TopNavigationMenuMapper
import app.navigation3.TopLevelNavigationItem
import app.navigation.NavigationLabel
import app.settings.SettingsScreen
import app.settings.SettingsViewModel
import app.settings.TrackingLambda
import app.settings.collectSettingsEvents
import app.ui.dialog.ErrorDialog
import app.ui.field.FieldIcons
import app.ui.field.MaskVisualTransformation
import app.ui.field.PhoneFieldDefaults
import app.ui.field.PhoneFieldTrailingIcon
import app.ui.lambda.CallbackLambda
import app.ui.lambda.EventLambda
import app.ui.lambda.KeyboardDoneLambda
import app.ui.lambda.StateEventLambda
import app.theme.AppPalette
import app.theme.AppTheme
import app1001.common.domain.model.AuthState
import app1001.common.domain.model.cms.Page
import app1001.common.feature.auth.phoneNumber.LoginViewEvent
import app.settings.SettingsEvent
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.asStateFlow

/**
 * Composable bodies for the phone entry screen, the bottom navigation row, the settings
 * destination, the phone number field, the text field decoration and the login destination,
 * selected by [kind].
 */
class ScreenContent private constructor(
  val kind: Int,
  val subject: Any?,
  val dependency: Any?,
  val payload: Any?,
  val extra: Any?,
  val primary: Any?,
  val secondary: Any?
) {

  /**
   * Always builds kind 4, storing value, interaction source, placeholder, trailing icon, colors
   * and label in subject, dependency, payload, extra, primary and secondary in that order.
   */
  constructor(
    value: TextFieldValue,
    interactionSource: MutableInteractionSource,
    placeholder: @Composable () -> Unit,
    trailingIcon: @Composable () -> Unit,
    colors: TextFieldColors,
    label: String
  ) : this(4, value, interactionSource, placeholder, trailingIcon, colors, label)

  /**
   * Keeps the private constructor's slot order, with only kind moved to the end.
   */
  constructor(
    subject: Any?,
    dependency: Function<*>,
    payload: Any?,
    extra: () -> Unit,
    primary: Any?,
    secondary: Function<*>,
    kind: Int
  ) : this(kind, subject, dependency, payload, extra, primary, secondary)

  /**
   * Unlike the other public constructor, the second argument lands in primary and the fifth in
   * secondary, so callers must pass slots in this order.
   */
  constructor(
    subject: Any?,
    primary: Function1<*, *>,
    dependency: Any?,
    payload: Any?,
    secondary: Function1<*, *>,
    extra: Any?,
    kind: Int
  ) : this(kind, subject, dependency, payload, extra, primary, secondary)

  @OptIn(ExperimentalMaterialApi::class)
  @Composable
  operator fun invoke(input: Any?) {
    // Each branch casts its slots to the types its kind expects, so an instance built with a
    // mismatched kind and slot contents fails at the first cast during composition.
    when (kind) {
      0 -> {
        val viewModel = subject as PhoneNumberViewModel
        // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so
        // state and loading stop updating in the background.
        val state = viewModel.state.collectAsStateWithLifecycle()
        val loading = viewModel.isLoading.collectAsStateWithLifecycle()
        // Bound references to the same view model and function compare equal, so the remember
        // calls keyed on onEvent keep their lambdas across recompositions.
        val onEvent: (LoginViewEvent) -> Unit = viewModel::processEvent
        val onBack = dependency as () -> Unit
        // Takes over the system back press for as long as this content is composed.
        BackHandler { onBack() }
        val onEvent1 = primary as (Any?) -> Unit
        val onEvent2 = secondary as (Any?) -> Unit
        // Collection runs until the content leaves composition and restarts only if the events
        // flow object changes. Password holders go to primary and reset code requests to
        // secondary.
        LaunchedEffect(viewModel.events) {
          collectPhoneNumberState(viewModel, onEvent1, onEvent2)
        }
        // Reading the values here subscribes this composition to later changes of both states.
        val phoneState = state.value
        val isLoading = loading.value
        val onSubmit = remember(onEvent) { ActionLambda(onEvent, 0) }
        val onValueChange = remember(state, onEvent) { StateEventLambda(7, onEvent, state) }
        val onFieldEvent = remember(onEvent) { EventLambda(onEvent, 12) }
        PhoneNumberContent(
          phoneState,
          isLoading,
          onSubmit,
          onValueChange,
          onFieldEvent,
          payload as () -> Unit,
          extra as () -> Unit
        )
        // The dialog stays up only while showError is true; ActionLambda with kind 1 dismisses it
        // by sending DismissError, which, like any non-zero kind, avoids Submit.
        if (state.value.showError) {
          val onDismiss = remember(onEvent) { ActionLambda(onEvent, 1) }
          ErrorDialog(R.string.login_error_dialog_title, R.string.login_error_dialog_message, onDismiss = onDismiss)
        }
      }
      // input must be the RowScope of the enclosing bottom navigation bar, and one item is emitted
      // per list element in list order.
      1 -> {
        val rowScope = input as RowScope
        val items = subject as ImmutableList<NavigationItem>
        val isSelected = primary as (NavigationItem) -> Boolean
        val authState = dependency as AuthState
        val context = extra as Context
        for (item in items) {
          val selected = isSelected(item)
          val selectedColor = AppTheme.colors.navigation
          // Unselected items use the same navigation color at disabled alpha.
          val unselectedColor = AppTheme.colors.navigation.copy(alpha = ContentAlpha.disabled)
          // Keyed on every value the click handler captures, so a change to any of them rebuilds
          // it instead of reusing a stale one.
          val onClick = remember(authState, item, payload, items, secondary) {
            NavigationClickLambda(authState, item, payload, items, secondary, 1)
          }
          // BottomNavigationItem is declared on RowScope, so it needs the passed scope as
          // receiver.
          with(rowScope) {
            BottomNavigationItem(
              selected = selected,
              onClick = onClick,
              icon = { NavigationIcon(context, item) },
              label = { NavigationLabel(item) },
              selectedContentColor = selectedColor,
              unselectedContentColor = unselectedColor
            )
          }
        }
      }
      2 -> {
        // The view model comes from the current ViewModelStoreOwner, so it survives recomposition
        // as long as that owner does.
        val viewModel = hiltViewModel<SettingsViewModel>()
        val state = viewModel.asFlow().collectAsStateWithLifecycle()
        val onEvent: (SettingsEvent) -> Unit = viewModel::onEvent
        LaunchedEffect(viewModel.events) { collectSettingsEvents(viewModel, secondary) }
        // Each page menu is mapped to a navigation item, and items with an empty route are
        // dropped. For example, three menus with routes "home", "" and "live" give two items.
        val items = (subject as TopLevelNavigationItem).page.navigationMenus
          .map { menu -> TopNavigationMenuMapper().toNavigationItem(menu) }
          .filter { it.route.length > 0 }
        val analytics = dependency
        val onTrack = remember(analytics) { TrackingLambda(analytics, 0) }
        SettingsScreen(onEvent, state.value, items, onTrack, payload, extra, primary)
        // Reported on every composition of this branch, after the screen content.
        TrackScreenView("Settings", "settings")
      }
      3 -> {
        // input is not used by this branch.
        val visualTransformation = MaskVisualTransformation(4, false)
        val onDoneAction = subject
        val onFocus = primary
        // Rebuilt only when the done action or the focus callback changes.
        val onDone = remember(onDoneAction, onFocus) { KeyboardDoneLambda(3, onDoneAction, onFocus) }
        val keyboardActions = KeyboardActions(onDone = onDone)
        // A numeric keyboard with a Done key whose press goes to onDone.
        val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done)
        val textStyle = TextStyle(color = AppTheme.colors.text)
        // Transparent indicators hide the underline whether the field is focused, unfocused or
        // disabled.
        val colors = TextFieldDefaults.textFieldColors(
          backgroundColor = AppPalette.fieldBackground,
          cursorColor = AppTheme.colors.cursor,
          focusedIndicatorColor = Color.Transparent,
          unfocusedIndicatorColor = Color.Transparent,
          disabledIndicatorColor = Color.Transparent
        )
        // The background is drawn before focus handling. The FocusRequester from dependency lets
        // its owner move focus into this field, and each focus change is passed to the remembered
        // callback.
        val modifier = Modifier
          .fillMaxWidth()
          .background(AppTheme.colors.surface, RectangleShape)
          .focusRequester(dependency as FocusRequester)
          .onFocusChanged(remember(onFocus) { CallbackLambda(8, onFocus) })
        val onValueChange = secondary
        val onValueChangeCallback = remember(onValueChange) { CallbackLambda(9, onValueChange) }
        // The same string goes to the trailing icon together with the raw onValueChange from
        // secondary, not the wrapped callback.
        val value = payload as String
        TextField(
          value = value,
          onValueChange = onValueChangeCallback,
          modifier = modifier,
          textStyle = textStyle,
          placeholder = PhoneFieldDefaults.placeholder,
          leadingIcon = PhoneFieldDefaults.leadingIcon,
          trailingIcon = { PhoneFieldTrailingIcon(value, onValueChange) },
          visualTransformation = visualTransformation,
          keyboardOptions = keyboardOptions,
          keyboardActions = keyboardActions,
          singleLine = true,
          interactionSource = extra as MutableInteractionSource,
          shape = RectangleShape,
          colors = colors
        )
      }
      // Draws the label, placeholder and icons around the inner text field passed as input.
      // Enabled, single line and no visual transformation are fixed here.
      4 -> {
        val innerTextField = input as @Composable () -> Unit
        val label = secondary as String
        TextFieldDefaults.TextFieldDecorationBox(
          value = (subject as TextFieldValue).text,
          innerTextField = innerTextField,
          enabled = true,
          singleLine = true,
          visualTransformation = VisualTransformation.None,
          interactionSource = dependency as MutableInteractionSource,
          label = { Text(label) },
          placeholder = payload as @Composable () -> Unit,
          leadingIcon = FieldIcons.leadingIcon,
          trailingIcon = extra as @Composable () -> Unit,
          colors = primary as TextFieldColors
        )
      }
      else -> {
        // Reached for any kind other than 0 to 4. The destination's arguments may be null.
        val entry = input as NavBackStackEntry
        val arguments = entry.arguments
        // A missing bundle or key gives false for both flags and an empty asset id.
        val proceedToSubscription = arguments?.getBoolean("proceed_to_subscription") ?: false
        val backToContentDetails = arguments?.getBoolean("back_to_content_details") ?: false
        val assetId = arguments?.getString("asset_id") ?: ""
        // Keyed on Unit, so the login report runs once each time this destination enters
        // composition, not on recomposition.
        LaunchedEffect(Unit) { reportLoginShown(proceedToSubscription) }
        // Both navigate handlers capture the same asset id and flags and differ only in their
        // target slot and kind.
        val onFirstAction = remember(dependency, assetId, proceedToSubscription, backToContentDetails) {
          NavigateLambda(dependency, assetId, proceedToSubscription, backToContentDetails, 2)
        }
        val onSecondAction = remember(payload, assetId, proceedToSubscription, backToContentDetails) {
          NavigateLambda(payload, assetId, proceedToSubscription, backToContentDetails, 3)
        }
        val onClose = remember(proceedToSubscription, extra) {
          CloseLambda(proceedToSubscription, extra, 0)
        }
        // The second argument is always null here.
        LoginContent(subject as Page, null, onFirstAction, onSecondAction, onClose, primary, secondary)
        TrackScreenView("Login", "login")
      }
    }
  }
}
