/*
 * Event carrying the password field's latest text and selection.
 */
package feature.password

import androidx.compose.ui.text.input.TextFieldValue

internal data class PasswordChanged(val textFieldValue: TextFieldValue) : PasswordEvent
