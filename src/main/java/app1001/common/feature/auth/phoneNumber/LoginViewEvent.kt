package app1001.common.feature.auth.phoneNumber

import androidx.compose.ui.text.input.TextFieldValue
import app.country.CountryData

/** What the phone number entry screen sends to its view model. */
sealed class LoginViewEvent {
    /** The user submitted the typed number. */
    data object Submit : LoginViewEvent()

    /** The error dialog was closed. */
    class DismissError : LoginViewEvent()

    /** The typed number changed. */
    data class NumberChanged(val value: TextFieldValue) : LoginViewEvent()

    /** Another country prefix was picked. */
    data class CountryChanged(val country: CountryData) : LoginViewEvent()
}
