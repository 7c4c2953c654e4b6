/*
 * Builds the Compose pieces of several screens: the account icon, about, profile, program guide,
 * plan, seasons, subscription sheet, sign-in and category grid. Screens read view-model state
 * through collectAsState and send user actions back as event objects. One-off results, such as a
 * finished login or a verified code, arrive on a separate events flow. A LaunchedEffect collects
 * them and turns them into navigation callbacks. Colors come from LocalAppColors, so every piece
 * expects the app theme around it.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app1001.ui.composables

import android.app.Application
import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.AndroidViewModel
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import app.login.state.ForgotPassword
import app.login.state.Login
import app.login.state.OtpSent
import app.login.state.ErrorKind
import app.login.state.PasswordTextChanged
import app.navigation.AppNavigator
import app.state2.StateViewModel2
import app1001.common.domain.model.cms.SubscriptionOptions
import auth.otp.RequestNewCodeEvent
import auth.otp.OtpVerified
import auth.otp.UpdateOtpCodeEvent
import auth.otp.ValidateOtpCodeEvent
import kotlinx.coroutines.launch
import verification.CodeVerificationViewModel
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.CircularProgressIndicator
import app.category.ui.CategoryDataState
import coil.compose.AsyncImage
import app.subscription.state.SubscriptionPlanViewState
import app.cache.flow.DateFormats
import app.localization.ResourceStrings
import dates.currentDateTime
import dates.toDate
import java.time.Duration
import app.theme.LocalAppColors
import app.ui.action.ChannelViewModel
import app.ui.action.UpdateDate
import app1001.common.domain.model.Season
import app1001.common.domain.model.createMedia
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Info
import app1001.common.domain.model.cms.Page
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The count badge's state: whether the control is active and the count it shows then. */
data class ControlsState(val active: Boolean, val count: Int)

/** The account icon of the top bar, with a dot when [showBadge] (the user is signed in). */
@Composable
fun AccountIconButton(
    modifier: Modifier,
    icon: ImageVector,
    contentDescription: String?,
    selected: Boolean,
    showBadge: Boolean,
    onClick: () -> Unit
) {
    /**
     * The icon turns accent-colored when selected, and the background color otherwise.
     */
    val colors = LocalAppColors.current
    IconButton(onClick = onClick, modifier = modifier) {
        Box {
            Icon(icon, contentDescription, tint = if (selected) colors.accent else colors.onBackground)
            if (showBadge) {
                // The 8dp accent dot is the Box's later child, so it is drawn over the icon's
                // top-end corner.
                Box(Modifier.align(Alignment.TopEnd).size(8.dp).clip(CircleShape).background(colors.accent))
            }
        }
    }
}

/** What the about screen shows: the installed app's version. */
data class AboutUiState(val versionName: String, val versionCode: Long, val osVersion: String)

/** Reads the installed app's version for the about screen. */
class AboutViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The version is read once, when the view model is built, and never refreshed. A null
     * versionName becomes empty.
     */
    private val state = MutableStateFlow(
        application.packageManager.getPackageInfo(application.packageName, 0).let { info ->
            AboutUiState(
                info.versionName ?: "",
                if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else @Suppress("DEPRECATION") info.versionCode.toLong(),
                Build.VERSION.RELEASE
            )
        }
    )

    /**
     * Screens get a read-only view; only this class can replace the state.
     */
    val uiState: StateFlow<AboutUiState> = state.asStateFlow()
}

/** The about screen: a back bar over [body] (the version and the terms and privacy links). */
@Composable
fun AboutScreen(onBack: () -> Unit, body: @Composable () -> Unit) {
    val colors = LocalAppColors.current
    // Stacks the back button above the body, on the theme background.
    Column(Modifier.fillMaxSize().background(colors.background)) {
        IconButton(onClick = onBack) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, null, tint = colors.onBackground)
        }
        body()
    }
}

/** The about screen's body: the app and system versions and the two legal links. */
@Composable
fun AboutBody(state: AboutUiState, onTerms: () -> Unit, onPrivacy: () -> Unit) {
    val colors = LocalAppColors.current
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // Shows the name with the code in brackets, e.g. "1.4.0 (140)".
        Text("${state.versionName} (${state.versionCode})", color = colors.onBackground)
        Text("Android ${state.osVersion}", color = colors.textSecondary)
        TextButton(onClick = onTerms) { Text(androidx.compose.ui.res.stringResource(app.R.string.terms_of_service), color = colors.accent) }
        TextButton(onClick = onPrivacy) { Text(androidx.compose.ui.res.stringResource(app.R.string.privacy_policy), color = colors.accent) }
    }
}

/** The profile screen: the page title with close, the language row and sign out; a finished sign-out closes it. */
@Composable
fun ProfileScreen(page: Page, onChangeLanguage: () -> Unit, onClose: () -> Unit, viewModel: app.profile.ProfileViewModel = hiltViewModel()) {
    val colors = LocalAppColors.current
    val profileState by viewModel.state.collectAsState()
    // The effect restarts whenever isLoggedOut changes and calls onClose once it is true. A
    // finished sign-out therefore leaves the screen without any further tap.
    LaunchedEffect(profileState.isLoggedOut) { if (profileState.isLoggedOut) onClose() }
    Column(Modifier.fillMaxSize().background(colors.background).padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onClose) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null, tint = colors.onBackground) }
            Text(page.title, color = colors.onBackground)
        }
        Text(androidx.compose.ui.res.stringResource(app.R.string.language_preferences), Modifier.fillMaxWidth().clickable(onClick = onChangeLanguage), color = colors.onBackground)
        // The button is disabled while the state reports loading, so a second tap cannot send
        // another LogoutClicked during the first.
        TextButton(onClick = { viewModel.onEvent(app.profile.LogoutClicked) }, enabled = !profileState.isLoading) {
            Text(androidx.compose.ui.res.stringResource(app.R.string.sign_out), color = colors.onBackground)
        }
    }
}

/** The guide's calendar: picks a day between [minimum] and [maximum]. */
@Composable
fun EpgDatePickerDialog(
    selectedDate: LocalDate,
    minimum: LocalDate,
    maximum: LocalDate,
    onDateSelected: (LocalDate) -> Unit,
    onDismiss: () -> Unit
) {
    // Converts a day to UTC midnight in millis, the form the Material3 date picker uses for its
    // dates.
    val toMillis = { date: LocalDate -> date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli() }
    val pickerState = rememberDatePickerState(
        initialSelectedDateMillis = toMillis(selectedDate),
        yearRange = minimum.year..maximum.year,
        selectableDates = object : androidx.compose.material3.SelectableDates {
            // Both bounds are UTC midnights, so the range includes the first and the last day and
            // shuts out every day outside them.
            override fun isSelectableDate(utcTimeMillis: Long) = utcTimeMillis in toMillis(minimum)..toMillis(maximum)
        }
    )
    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                pickerState.selectedDateMillis?.let {
                    // Converts back through UTC as well, so the picked day doesn't shift by one in
                    // zones away from UTC.
                    onDateSelected(Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate())
                }
                onDismiss()
            }) { Text(androidx.compose.ui.res.stringResource(android.R.string.ok)) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(androidx.compose.ui.res.stringResource(android.R.string.cancel)) } }
    ) {
        DatePicker(pickerState)
    }
}

/**
 * The program guide: the day (a calendar over the guide's range), the channels as chips, the
 * selected channel's programs of that day below; a program plays through [onPlay], its info
 * button (and the selected channel's chip) opens its details through [onEvent].
 */
@Composable
fun EpgScreen(page: Page, viewModel: ChannelViewModel = hiltViewModel(), onEvent: (Any?) -> Unit, onPlay: (Any) -> Unit) {
    val state by viewModel.state.collectAsState()
    val colors = LocalAppColors.current
    val showCalendar = remember { mutableStateOf(false) }
    // The selected day's programs (UTC days, as the guide's range).
    val programs = state.programs.filter { Instant.ofEpochMilli(it.startTime).atZone(ZoneOffset.UTC).toLocalDate() == state.selectedDate }
    Column(Modifier.fillMaxSize().background(colors.background)) {
        Text(page.title, Modifier.padding(16.dp), color = colors.onBackground)
        TextButton(onClick = { showCalendar.value = true }) { Text(state.selectedDate.toString(), color = colors.onBackground) }
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            items(state.channels.size) { index ->
                val channel = state.channels[index]
                FilterChip(
                    selected = index == state.selectedChannelIndex,
                    // The selected channel's chip opens the channel's details.
                    onClick = { if (index == state.selectedChannelIndex) onEvent(channel) else viewModel.state.value = state.copy(selectedChannelIndex = index, selectedChannelId = channel.id) },
                    label = { Text(channel.title) }
                )
            }
        }
        LazyColumn(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            items(programs) { program ->
                Row(Modifier.fillMaxWidth().clickable { onPlay(createMedia(program)) }.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(program.title, Modifier.weight(1f), color = colors.onBackground)
                    // The info button handles its own tap, so opening details does not also start
                    // playback.
                    IconButton(onClick = { onEvent(program) }) { Icon(Icons.Filled.Info, null, tint = colors.onBackground) }
                }
            }
        }
    }
    // The dialog comes after the column, so it draws above the guide. A picked day is sent as
    // UpdateDate, and closing only clears the flag.
    if (showCalendar.value) {
        EpgDatePickerDialog(state.selectedDate, state.epgStartDay.toLocalDate(), state.epgEndDay.toLocalDate(), { viewModel.onEvent(UpdateDate(it)) }, { showCalendar.value = false })
    }
}

/** The user's plan: the subscription (or none), with back and the plan's actions. */
@Composable
fun ManageSubscriptionBody(state: SubscriptionPlanViewState, onBack: () -> Unit, onEvent: (Any?) -> Unit) {
    val colors = LocalAppColors.current
    Column(Modifier.fillMaxSize().background(colors.background).padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null, tint = colors.onBackground) }
        val subscription = state.subscription
        // With no subscription, the subscribe text is shown, and tapping it sends the whole state
        // to onEvent.
        if (subscription == null) {
            Text(androidx.compose.ui.res.stringResource(app.R.string.subscribe), Modifier.clickable { onEvent(state) }, color = colors.accent)
        } else {
            // How long the plan runs, worded as on the plan's details: days left, or the end date in its last 72 hours.
            val end = subscription.endDate?.toDate()
            // Counts whole hours from now to the end date. A missing end date counts as 0 hours
            // and leaves the end-date text empty.
            val hoursLeft = end?.let { Duration.between(currentDateTime(), it).toHours() } ?: 0
            // More than 72 hours shows days by integer division, so 100 hours gives 4 days. 72
            // hours or fewer, or a past end, shows the end date instead.
            val runs = if (hoursLeft > 72) {
                ResourceStrings.formatString(app.R.string.subscription_active_days, arrayOf(hoursLeft / 24))
            } else {
                ResourceStrings.formatString(app.R.string.subscription_expiring_on, arrayOf(end?.format(DateFormats.DAY_MONTH_YEAR_FORMAT).orEmpty()))
            }
            // Tapping the plan's line sends the state to onEvent, as the subscribe text does.
            Text(runs, Modifier.clickable { onEvent(state) }, color = colors.onBackground)
        }
    }
}

/** The seasons of a show as chips; picking one sends it to [onSelect]. */
@Composable
fun SeasonPicker(selected: Season, seasons: List<Season>, onSelect: (Any?) -> Unit) {
    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // A chip is marked when its season equals selected, and a tap always sends that season,
        // even the one already selected.
        items(seasons) { season ->
            FilterChip(selected = season == selected, onClick = { onSelect(season) }, label = { Text(season.title) })
        }
    }
}

/** A bottom sheet's body with the subscription options: header, the plans, and close. */
@Composable
fun OptionsSheetBody(options: SubscriptionOptions, sheetState: SheetState, onDismiss: () -> Unit) {
    val colors = LocalAppColors.current
    val scope = rememberCoroutineScope()
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // The header title and each option title are optional. A missing header is left out, and a
        // missing option title prints as empty text.
        options.header?.title?.let { Text(it, color = colors.onBackground) }
        options.subscriptionOptions?.options?.forEach { option ->
            Text(option.optionTitle ?: "", color = colors.onBackground)
        }
        // hide() runs in a coroutine, and invokeOnCompletion calls onDismiss only once hiding has
        // finished or was cancelled. The sheet therefore animates away before the caller removes
        // it.
        TextButton(onClick = { scope.launch { sheetState.hide() }.invokeOnCompletion { onDismiss() } }) {
            // Falls back to the system's cancel label when the options carry no close label.
            Text(options.closeButton?.label ?: androidx.compose.ui.res.stringResource(android.R.string.cancel), color = colors.accent)
        }
    }
}

/** Enter the password for [phoneNumber]: signs in, or sends a reset code ("forgot password"). */
@Composable
fun PasswordScreen(
    phoneNumber: String,
    onLoggedIn: () -> Unit,
    onOtpSent: () -> Unit,
    onUpPress: () -> Unit,
    viewModel: StateViewModel2 = hiltViewModel()
) {
    val state by viewModel.passwordState.collectAsState()
    val colors = LocalAppColors.current
    // Keyed on the view model, so collection lasts as long as this screen uses that instance.
    // Success leads to onLoggedIn and OtpSent to onOtpSent. Other kinds are ignored here.
    LaunchedEffect(viewModel) {
        viewModel.events.collect { effect ->
            when (effect) {
                ErrorKind.Success -> onLoggedIn()
                OtpSent -> onOtpSent()
                else -> Unit
            }
        }
    }
    Column(Modifier.fillMaxSize().background(colors.background).padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        IconButton(onClick = onUpPress) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, null, tint = colors.onBackground)
        }
        Text(phoneNumber, color = colors.onBackground)
        // The field shows the view model's value, so typed text appears only after
        // PasswordTextChanged has updated passwordState.
        OutlinedTextField(
            value = state.userPasswordTextFieldValue,
            onValueChange = { viewModel.onEvent(PasswordTextChanged(it)) },
            isError = state.isError,
            visualTransformation = PasswordVisualTransformation(),
            modifier = Modifier.fillMaxWidth()
        )
        // errorMessage splits into a string resource and its format arguments, which are spread
        // into stringResource.
        state.authError?.errorMessage?.let { (message, args) ->
            Text(androidx.compose.ui.res.stringResource(message, *args), color = colors.error)
        }
        // Login is offered only for a password the state marks valid, and not while a request is
        // running.
        Button(
            onClick = { viewModel.onEvent(Login(phoneNumber)) },
            enabled = state.isValidPassword && !state.isLoading,
            modifier = Modifier.fillMaxWidth()
        ) { Text(androidx.compose.ui.res.stringResource(app.R.string.continue_button)) }
        // Disabled while a reset code is being requested, so repeated taps send no second
        // ForgotPassword.
        TextButton(onClick = { viewModel.onEvent(ForgotPassword(phoneNumber)) }, enabled = !state.isOtpRequestLoading) {
            Text(androidx.compose.ui.res.stringResource(app.R.string.forgot_password), color = colors.accent)
        }
    }
}

/** Enter the code sent by SMS to [phoneNumber]; a verified code continues, close leaves the flow. */
@Composable
fun CodeEntryScreen(
    phoneNumber: String,
    onVerified: () -> Unit,
    onUpPress: () -> Unit,
    onClose: () -> Unit,
    viewModel: CodeVerificationViewModel = hiltViewModel()
) {
    val state by viewModel.uiState.collectAsState()
    val colors = LocalAppColors.current
    LaunchedEffect(viewModel) {
        // Only OtpVerified is handled here; any other effect is ignored.
        viewModel.events.collect { effect -> if (effect == OtpVerified) onVerified() }
    }
    Column(Modifier.fillMaxSize().background(colors.background).padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Row(Modifier.fillMaxWidth()) {
            IconButton(onClick = onUpPress) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, null, tint = colors.onBackground)
            }
            Box(Modifier.weight(1f))
            IconButton(onClick = onClose) { Icon(Icons.Filled.Close, null, tint = colors.onBackground) }
        }
        Text(phoneNumber, color = colors.onBackground)
        // Only the text is sent with UpdateOtpCodeEvent, and the field shows
        // state.userOTPTextFieldValue. What appears is whatever the view model keeps.
        OutlinedTextField(
            value = state.userOTPTextFieldValue,
            onValueChange = { viewModel.onEvent(UpdateOtpCodeEvent(it.text)) },
            isError = state.isError,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
            modifier = Modifier.fillMaxWidth()
        )
        if (state.isError) Text(androidx.compose.ui.res.stringResource(app.R.string.otp_invalid_code), color = colors.error)
        Button(
            onClick = { viewModel.onEvent(ValidateOtpCodeEvent(phoneNumber)) },
            enabled = state.code.isNotEmpty() && !state.isLoading,
            modifier = Modifier.fillMaxWidth()
        ) { Text(androidx.compose.ui.res.stringResource(app.R.string.continue_button)) }
        // Resending is blocked during the countdown and while a request is running. During the
        // countdown the button shows the timer value instead of its label.
        TextButton(onClick = { viewModel.onEvent(RequestNewCodeEvent(phoneNumber)) }, enabled = !state.startCountDown && !state.isOtpRequestLoading) {
            Text(if (state.startCountDown) state.timerValue.toString() else androidx.compose.ui.res.stringResource(app.R.string.resend_code), color = colors.accent)
        }
    }
}

/** A category's assets in a grid, asking [onLoadMore] at the end; back and open an asset. */
@Composable
fun CategoryScreen(state: CategoryDataState, onLoadMore: () -> Unit, onBack: () -> Unit, onOpen: (Any?) -> Unit) {
    val colors = LocalAppColors.current
    Column(Modifier.fillMaxSize().background(colors.background)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null, tint = colors.onBackground) }
            Text(state.title, color = colors.onBackground)
        }
        LazyVerticalGrid(GridCells.Adaptive(120.dp), Modifier.fillMaxSize(), contentPadding = PaddingValues(8.dp)) {
            items(state.items.size) { index ->
                val asset = state.items[index]
                // Composing the last cell asks for more, but only if the state has more pages and
                // isn't loading. Keying the effect on the index means each new last index triggers
                // once.
                if (index == state.items.lastIndex && state.hasMorePage && !state.isLoading) {
                    LaunchedEffect(index) { onLoadMore() }
                }
                Column(Modifier.padding(4.dp).clickable { onOpen(asset) }) {
                    // Shows the first image, if any, in a 2:3 portrait frame; with no image the
                    // model is null.
                    AsyncImage(model = asset.images.firstOrNull()?.url, contentDescription = asset.title, modifier = Modifier.fillMaxWidth().aspectRatio(2f / 3f))
                    Text(asset.title, color = colors.onBackground, maxLines = 1)
                }
            }
        }
        // A spinner is centred horizontally under the grid while state.isLoading is true.
        if (state.isLoading) CircularProgressIndicator(Modifier.align(Alignment.CenterHorizontally), color = colors.accent)
    }
}
