/*
 * Shows a content provider's consent sheet, built from a ConsentUserResponse. The public entry
 * takes the composer and changed flags and hands the body to callComposable. The private
 * ConsentSheet draws the texts and buttons and keeps the checkbox state. Every outcome leaves
 * through the two callbacks: accept with the consent code, deny with true, dismiss with false.
 */
package consent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.compose.callComposable
import app.ui.dialogs.MainBottomSheet
import app1001.common.domain.model.consent.ConsentUserResponse

/** The consent sheet a content provider's terms are accepted in before its content plays. */
object ConsentComposables {

    /**
     * Compiled-form entry: while [show] and a [consent] is given, shows its title, paragraphs and
     * checkbox text for [contentProvider]. Accepting (allowed once the box is ticked, when the
     * consent has one) calls [onAccept] with the consent code; declining calls [onClose] with true,
     * closing the sheet otherwise with false.
     */
    fun consentBottomSheet(
        consent: ConsentUserResponse?,
        contentProvider: String,
        show: Boolean,
        onAccept: (Any?) -> Unit,
        onClose: (Any?) -> Unit,
        composer: Composer,
        changed: Int,
    ) {
        callComposable(composer) {
            // When show is false or there is no consent, nothing is composed, so the checkbox
            // state saved below is dropped.
            if (show && consent != null) ConsentSheet(consent, contentProvider, onAccept, onClose)
        }
    }

    @Composable
    private fun ConsentSheet(
        consent: ConsentUserResponse,
        contentProvider: String,
        onAccept: (Any?) -> Unit,
        onClose: (Any?) -> Unit,
    ) {
        // The box starts ticked when the user has already consented; null counts as not. Keying on
        // consentCode resets it when a different consent arrives, and rememberSaveable keeps it
        // across recreation.
        var checked by rememberSaveable(consent.consentCode) { mutableStateOf(consent.userConsented == true) }
        // Dismissing the sheet passes false, which tells the caller it closed without a decline.
        // The deny button below passes true.
        MainBottomSheet(onDismiss = { onClose(false) }) {
            // When there is no title, the provider's name is shown instead.
            Text(consent.titleString ?: contentProvider, style = MaterialTheme.typography.h6)
            // Null paragraphs are skipped, and each remaining one becomes its own text.
            consent.paragraphs.filterNotNull().forEach { Text(it, style = MaterialTheme.typography.body2) }
            val checkboxText = consent.checkboxString
            // The checkbox row appears only when the consent has checkbox text, and that same text
            // decides whether accepting needs a tick.
            if (checkboxText != null) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Checkbox(checked = checked, onCheckedChange = { checked = it })
                    Text(checkboxText, style = MaterialTheme.typography.body2)
                }
            }
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // The two buttons share the row's width equally. A missing label shows as empty
                // text.
                OutlinedButton(onClick = { onClose(true) }, modifier = Modifier.weight(1f)) {
                    Text(consent.denyButtonString.orEmpty())
                }
                // Accept sends the consent code, or an empty string when it is null. The button is
                // enabled when there is no checkbox text, or once the box is ticked. For example,
                // with checkbox text and the box unticked, it stays disabled.
                Button(
                    onClick = { onAccept(consent.consentCode.orEmpty()) },
                    enabled = checkboxText == null || checked,
                    modifier = Modifier.weight(1f),
                ) {
                    Text(consent.acceptButtonString.orEmpty())
                }
            }
        }
    }
}
