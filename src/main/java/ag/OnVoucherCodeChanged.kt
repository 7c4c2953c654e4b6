/*
 * Action that carries the voucher field's full TextFieldValue, text with selection.
 */
package ag

import androidx.compose.ui.text.input.TextFieldValue

data class OnVoucherCodeChanged(val textFieldValue: TextFieldValue) : ComposeReflectionCache
