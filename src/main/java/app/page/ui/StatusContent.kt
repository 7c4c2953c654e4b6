package app.page.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.compose.Modifiers
import app.localization.ResourceStrings
import app.ui4.ButtonComponents
import lambdas.ComposableLambdas
import layout.FillModifier

private class StatusContent(val kind: Int, val content: () -> Unit) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skip the group when the inputs are unchanged and the composer allows it.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            // The return is required. Without it, a skipped group would still fall into the when
            // and emit content.
            return
        }
        // Kinds 0, 2, 3 and any unknown kind all render the same back button. Only kind 1 builds a
        // full-width labeled button.
        when (kind) {
            0 -> {
                ButtonComponents.BackButton(content, composer, 0)
            }

            1 -> {
                val modifier: Modifier = Modifiers.toModifier(FillModifier.fill)
                val label = ResourceStrings.getOverridableString(2131952322, composer, 0)
                ButtonComponents.LabeledButton(
                    modifier,
                    0L,
                    0L,
                    ComposableLambdas.composableLambda(-1840024663, composer, StatusContent(0, content)),
                    label,
                    null,
                    null,
                    0f,
                    0L,
                    composer,
                    3072,
                    486
                )
            }

            2 -> {
                ButtonComponents.BackButton(content, composer, 0)
            }

            3 -> {
                ButtonComponents.BackButton(content, composer, 0)
            }

            else -> ButtonComponents.BackButton(content, composer, 0)
        }
    }
}
