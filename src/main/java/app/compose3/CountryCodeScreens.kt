/*
 * Builds the phone-login form and its full-screen country-code picker in Jetpack Compose, along
 * with small standalone helpers for pointer input, flag emoji, class probing, text colour and
 * packed sizes. LoginForm picks the country list, keeps the current selection in local state and
 * reports it upward through onSelectedCode. It opens CountryCodeDialog when AuthScreenBlock
 * reports a country-code click. The dialog copies the selection into its own state, and a
 * confirmed pick flows back through onSelectedCode to both the form and its caller.
 */
package app.compose3

import app.R
import app.auth.screen.AuthScreenBlock
import app.country.CountryData
import app.country.CountryCatalog as DefaultCountryList
import app.home.CountrySelectionContent
import app.login.phone.PhoneNumberState
import app.theme.LocalAppColors
import app.theme.PrimaryTextColor
import app.ui.content.SizeHolder
import app.util.Logger
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.isSecondaryPressed
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties

@OptIn(ExperimentalMaterial3Api::class)
object CountryCodeScreens {

    @Composable
    fun CountryCodeDialog(
        visible: Boolean,
        countriesList: List<CountryData>,
        onSelectedCode: (CountryData) -> Unit,
        onDismiss: () -> Unit,
        selectedCountry: CountryData
    ) {
        // Returning before any remember call drops the dialog's state when it is hidden, so each
        // reopening starts from the caller's selectedCountry with an empty query.
        if (!visible) return

        // Local copy changed through onValueSelected; the caller hears only about picks that
        // CountrySelectionContent sends through onSelectedCode.
        var selectedValue: CountryData by remember { mutableStateOf(selectedCountry) }
        var text by remember { mutableStateOf("") }
        // Keyed on countriesList, so a new list instance replaces the held value; nothing in this
        // method reassigns it.
        val dataList by remember(countriesList) {
            mutableStateOf(countriesList)
        }
        val listState = rememberLazyListState()
        val palette = LocalAppColors.current

        // Bring the currently selected country into view when the dialog opens
        LaunchedEffect(Unit) {
            val index = countriesList.indexOf(selectedValue)
            if (index >= 0) {
                listState.scrollToItem(index)
            }
        }

        BasicAlertDialog(
            onDismissRequest = onDismiss,
            modifier = Modifier.fillMaxSize(),
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            CountrySelectionContent(
                listState = listState,
                userCountries = countriesList,
                dataList = dataList,
                palette = palette,
                query = text,
                onSearchQuery = { searchQuery -> text = searchQuery },
                onSelectedCode = { s -> onSelectedCode(s) },
                onDismiss = onDismiss,
                countryData = selectedValue,
                onValueSelected = { value -> selectedValue = value }
            )
        }
    }

    @Composable
    fun LoginForm(
        textValue: TextFieldValue,
        onTextChange: (TextFieldValue) -> Unit,
        onSelectedCode: (CountryData) -> Unit,
        loginState: PhoneNumberState,
        isVisible: Boolean
    ) {
        // An empty list becomes null through ifEmpty, so the catalog fallback covers both a
        // missing and an empty country list.
        val dataList = loginState.countryDataList.ifEmpty { null } ?: DefaultCountryList
        // Keyed on dataList, so any new list resets the local selection to its first entry.
        var selectedCountry by remember(dataList) {
            mutableStateOf(dataList.first())
        }
        var errorMessage by remember { mutableStateOf(false) }
        var useSso by remember { mutableStateOf(false) }
        var ssoEmail by remember { mutableStateOf("") }
        val scope = rememberCoroutineScope()

        // Each new list reports its first entry upward; on first composition this and the next
        // effect both call onSelectedCode.
        LaunchedEffect(dataList) {
            onSelectedCode(dataList.first())
        }
        // Runs again when the state's selected country or the list changes: it keeps the selection
        // inside the list, clears the SSO email and re-reports the selection.
        LaunchedEffect(loginState.selectedCountryData, dataList) {
            if (selectedCountry !in dataList) {
                selectedCountry = dataList.first()
            }
            ssoEmail = ""
            onSelectedCode(selectedCountry)
        }

        val context = LocalSoftwareKeyboardController.current
        val palette = LocalAppColors.current

        Column {
            Text(
                text = stringResource(R.string.welcome_title),
                color = PrimaryTextColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
            Text(
                text = stringResource(R.string.welcome_subtitle),
                modifier = Modifier.padding(bottom = 16.dp),
                color = palette.textSecondary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal
            )
            Text(
                text = stringResource(R.string.login_enter_phone_number),
                color = PrimaryTextColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )
            Column {
                Spacer(Modifier.height(16.dp))
                // The phone input is always laid out left to right
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                    // onCountryCodeClick sets the errorMessage flag, which is what makes the
                    // dialog below visible.
                    AuthScreenBlock(
                        loginState = loginState,
                        isVisible = isVisible,
                        textValue = textValue,
                        onTextChange = onTextChange,
                        keyboardController = context,
                        scope = scope,
                        onCountryCodeClick = { errorMessage = true },
                        ssoEmail = ssoEmail,
                        onSsoEmailChange = { value -> ssoEmail = value },
                        useSso = useSso,
                        onUseSsoChange = { value -> useSso = value }
                    )
                }
            }

            // Show error message if there's an auth error
            loginState.authError?.let { error ->
                val message = error.errorMessage

                // errorMessage is a pair of a string resource id and its format arguments, spread
                // into stringResource.
                Text(
                    text = stringResource(message.first, *message.second),
                    modifier = Modifier
                        .padding(start = 8.dp, top = 4.dp)
                        .testTag("login_error"),
                    color = palette.error,
                    fontSize = 10.sp,
                    textAlign = TextAlign.Start
                )
            }
        }

        // Placed after the Column, so its visibility follows only the errorMessage flag; a pick
        // updates the local selection first and then the caller.
        CountryCodeDialog(
            visible = errorMessage,
            countriesList = dataList,
            onSelectedCode = { country ->
                selectedCountry = country
                onSelectedCode(country)
            },
            onDismiss = { errorMessage = false },
            selectedCountry = selectedCountry
        )

    }

    /**
     * Suspends across pointer events until the secondary button is down and every change in the
     * event is an unconsumed fresh press (pressed now, not pressed before), then returns the first
     * change. The loop ends only by that return or by cancellation, so the result is never null.
     */
    suspend fun AwaitPointerEventScope.awaitConnected(): Any? {
        while (true) {
            val event = awaitPointerEvent(PointerEventPass.Main)
            val devices = event.changes
            if (event.buttons.isSecondaryPressed &&
                devices.all { device -> !(device.isConsumed || device.previousPressed || !device.pressed) }
            ) {
                return devices[0]
            }
        }
    }

    fun toFlagEmoji(
        code: String,
    ): String {
        // Shifts each letter into the Unicode regional indicator block that starts at 0x1F1E6 for
        // 'A'. For "us", 'U' gives 0x1F1FA and 'S' gives 0x1F1F8, and the pair renders as one
        // flag. Only the first two characters are read, and a shorter code throws.
        val firstLetter =
            Character.toUpperCase(code[0]) - 'A' + 0x1F1E6
        val secondLetter =
            Character.toUpperCase(code[1]) - 'A' + 0x1F1E6
        return String(Character.toChars(firstLetter)) + String(Character.toChars(secondLetter))
    }

    /**
     * Class.forName also initializes the class, so initializer failures land in the final catch.
     * The specific catches must stay ahead of Throwable to keep their separate log messages. Any
     * failure yields false, and logging is skipped when logger is null.
     */
    fun isClassAvailable(name: String, logger: Logger?): Boolean {
        val cls = try {
            Class.forName(name)
        } catch (e: ClassNotFoundException) {
            logger?.debug("Class not available:" + name + ": " + e)
            null
        } catch (e: UnsatisfiedLinkError) {
            logger?.error("Failed to load (UnsatisfiedLinkError) " + name + ": " + e)
            null
        } catch (e: Throwable) {
            logger?.error("Failed to initialize " + name + ": " + e)
            null
        }
        return cls != null
    }

    @Composable
    fun resolveTextColor(
        enabled: Boolean,
        isError: Boolean,
        isDisabled: Boolean,
        color: Color
    ): Color {
        // enabled takes precedence over both flags. When disabled, isError wins over isDisabled:
        // enabled=false with isError=true gives half alpha whatever isDisabled is. With neither
        // flag set, the colour comes back unchanged.
        return if (enabled) {
            color
        } else if (isError) {
            color.copy(alpha = 0.5f)
        } else if (isDisabled) {
            Color.Transparent
        } else {
            color
        }
    }

    /**
     * packedSize holds two 32-bit values: vertical reads the low half and the other orientation
     * reads the high half. For 0x00000064000000C8, horizontal gives 100 and vertical gives 200.
     */
    fun getOrientedSize(holder: SizeHolder, orientation: Orientation) =
        (if (orientation == Orientation.Vertical) holder.packedSize and 0xFFFFFFFF else holder.packedSize shr 32).toInt()


}
