/*
 * A LoginEvent carrying the password field's full TextFieldValue, which is its text plus selection
 * and composition.
 */
package app.login.state

import androidx.compose.ui.text.input.TextFieldValue

data class PasswordTextChanged(val textFieldValue: TextFieldValue) : LoginEvent
