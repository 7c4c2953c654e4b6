/*
 * Draws one of two composable pieces chosen by kind: kind 0 draws a back button running the given
 * callback, and any other kind draws a full-width labeled button titled with the account string,
 * whose leading content is a fresh kind-0 instance wrapping the same callback. Each branch skips
 * to the group end when the changed flags show no change and the composer is skipping.
 */
package app.ui3

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import app.R
import app.effects.FillModifier
import app.localization.ResourceStrings
import app.ui.compose.asComposable
import app.ui.compose.callComposable
import app.ui4.BackButton
import app.ui4.LabeledButton

class DialogContentLambda(private val content: Function0<Unit>, private val kind: Int) :
    Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) = when (kind) {
        0 -> if ((changed and 0xb) == 2 && composer!!.skipping) {
            composer.skipToGroupEnd()
        } else {
            callComposable(composer!!) { BackButton(content) }
        }

        else -> if ((changed and 0xb) == 2 && composer!!.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = FillModifier.empty.fillMaxWidth()
            val label = callComposable(composer!!) { ResourceStrings.getOverridableString(R.string.top_bar_title_account) }
            callComposable(composer) {
                LabeledButton(
                    modifier,
                    leadingContent = asComposable(DialogContentLambda(content, 0)),
                    title = label,
                )
            }
        }
    }
}
