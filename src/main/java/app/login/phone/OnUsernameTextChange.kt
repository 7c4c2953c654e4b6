/*
 * UI event with new phone field text; handling it also clears authError.
 */
package app.login.phone

import androidx.compose.ui.text.input.TextFieldValue

data class OnUsernameTextChange(
    val textFieldValue: TextFieldValue,
) : PhoneNumberUiEvent
