/*
 * Composable lambda whose kind selects what to render with the given content callback: kind 1
 * draws a full-width labeled button with a localized status_next_button title, and every other
 * kind draws a BackButton.
 */
package app.page.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.R
import app.localization.ResourceStrings
import app.ui.compose.asComposable
import app.ui.compose.callComposable
import app.ui4.BackButton
import app.ui4.LabeledButton

private class StatusContent(val kind: Int, val content: () -> Unit) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skip the group when the inputs are unchanged and the composer allows it.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Kinds 0, 2, 3 and any unlisted value, such as 9, all render the same BackButton.
        when (kind) {
            0 -> {
                callComposable(composer) { BackButton(content) }
            }

            1 -> {
                val modifier: Modifier = Modifier.fillMaxWidth()
                // The title goes through ResourceStrings, so the overridable form of the string is
                // used.
                val label = callComposable(composer) { ResourceStrings.getOverridableString(R.string.status_next_button) }
                callComposable(composer) {
                    // The leading content nests a kind-0 StatusContent, so the labeled button
                    // shows a BackButton bound to the same callback.
                    LabeledButton(
                        modifier = modifier,
                        leadingContent = asComposable(StatusContent(0, content)),
                        title = label,
                    )
                }
            }

            2 -> {
                callComposable(composer) { BackButton(content) }
            }

            3 -> {
                callComposable(composer) { BackButton(content) }
            }

            else -> callComposable(composer) { BackButton(content) }
        }
    }
}
