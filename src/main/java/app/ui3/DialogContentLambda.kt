package app.ui3

import androidx.compose.runtime.Composer
import app.compose.Modifiers
import app.effects.FillModifier
import app.lambdas.ComposableLambdas
import app.runtime.SlotComposer
import app.localization.ResourceStrings
import app.ui4.ButtonComponents
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

class DialogContentLambda(private val content: Function0<Unit>, private val kind: Int) :
    Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) = when (kind) {
        // Same skip rule as the other lambdas: skip only when nothing changed and the composer
        // allows skipping.
        0 -> if ((changed and 0xb) == 2 && (composer as SlotComposer).isSkipping()) {
            (composer as SlotComposer).skipToGroupEnd()
        } else {
            ButtonComponents.BackButton(content, composer, 0)
        }

        else -> if ((changed and 0xb) == 2 && (composer as SlotComposer).isSkipping()) {
            (composer as SlotComposer).skipToGroupEnd()
        } else {
            val modifier = Modifiers.wrap(FillModifier.empty)
            val label = ResourceStrings.getOverridableString(2131951656, composer, 0)
            ButtonComponents.LabeledButton(
                modifier,
                0L,
                0L,
                ComposableLambdas.rememberLambda(-61987771, composer, DialogContentLambda(content, 0)),
                label,
                null,
                null,
                0.0f,
                0L,
                composer,
                3072,
                486,
            )
        }
    }
}
