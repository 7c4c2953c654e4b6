/*
 * Draws one of two composable pieces chosen by kind: kind 0 draws a back button bound to the pop
 * action, and any other kind draws a full-width labeled button titled with the About string, whose
 * leading content is a new kind-0 instance holding the same action. Both branches skip all work
 * when the changed flags report no change and the composer is skipping.
 */
package app.ui3

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.R
import app.effects.FillModifier
import app.home.NavigatorPopAction
import app.theme.AppDimensions
import app.localization.ResourceStrings
import app.ui.compose.asComposable
import app.ui.compose.callComposable
import app.ui4.BackButton
import app.ui4.LabeledButton

class ButtonContentLambda(private val content: NavigatorPopAction?, private val kind: Int) :
    Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) = when (kind) {
        0 -> if ((changed and 0xb) == 2 && composer!!.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Kind 0 needs a non-null pop action, since the !! throws on null.
            callComposable(composer!!) { BackButton(content!!) }
        }

        else -> if ((changed and 0xb) == 2 && composer!!.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = FillModifier.empty.fillMaxWidth()
            val label = callComposable(composer!!) { ResourceStrings.getOverridableString(R.string.top_bar_title_about) }
            val color = AppDimensions.buttonColor
            callComposable(composer) {
                LabeledButton(
                    modifier,
                    leadingContent = asComposable(ButtonContentLambda(content, 0)),
                    title = label,
                    titleColor = color,
                )
            }
        }
    }
}
