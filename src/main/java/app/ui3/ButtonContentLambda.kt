package app.ui3

import androidx.compose.runtime.Composer
import app.compose.Modifiers
import app.effects.FillModifier
import app.home.NavigatorPopAction
import app.lambdas.ComposableLambdas
import app.runtime.SlotComposer
import app.theme.AppDimensions
import app.localization.ResourceStrings
import app.ui4.ButtonComponents
import kotlin.jvm.functions.Function2

class ButtonContentLambda(private val content: NavigatorPopAction?, private val kind: Int) :
    Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) = when (kind) {
        // Bits 0xb equal to 2 means no argument changed, so a skipping composer can jump to the
        // group end.
        0 -> if ((changed and 0xb) == 2 && (composer as SlotComposer).isSkipping()) {
            (composer as SlotComposer).skipToGroupEnd()
        } else {
            ButtonComponents.BackButton(content, composer, 0)
        }

        else -> if ((changed and 0xb) == 2 && (composer as SlotComposer).isSkipping()) {
            (composer as SlotComposer).skipToGroupEnd()
        } else {
            val modifier = Modifiers.wrap(FillModifier.empty)
            val label = ResourceStrings.getOverridableString(2131951650, composer, 0)
            val color = AppDimensions.buttonColor
            ButtonComponents.LabeledButton(
                modifier,
                0L,
                0L,
                ComposableLambdas.rememberLambda(1432238742, composer, ButtonContentLambda(content, 0)),
                label,
                null,
                null,
                0.0f,
                color,
                composer,
                3072,
                230,
            )
        }
    }
}
