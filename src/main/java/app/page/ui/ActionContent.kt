/*
 * Composable lambda that picks what to render by kind: 0 calls ContainerItems.Banner, any other
 * kind calls ApiSerializer.Retry, each with the content callback and changedFlags with bit 1 set.
 */
package app.page.ui

import androidx.compose.runtime.Composer
import runtime.ComposeFlags
import shared.ApiSerializer

private class ActionContent(val kind: Int, val content: () -> Unit, val changedFlags: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, unused: Int) {
        when (kind) {
            0 -> {
                ContainerItems.Banner(content, composer, ComposeFlags.updateChangedFlags(changedFlags or 1))
            }

            else -> ApiSerializer.Retry(content, composer, ComposeFlags.updateChangedFlags(changedFlags or 1))
        }
    }
}
