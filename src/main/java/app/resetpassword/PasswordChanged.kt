/*
 * Password event carrying the edited text field value, including its text and selection.
 */
package app.resetpassword

import androidx.compose.ui.text.input.TextFieldValue

data class PasswordChanged(
    val textFieldValue: TextFieldValue
) : PasswordEvent
