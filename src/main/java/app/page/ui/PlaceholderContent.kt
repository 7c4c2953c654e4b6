package app.page.ui

import androidx.compose.runtime.Composer

/**
 * Draws nothing; when its inputs are unchanged and the composer is skipping, it skips its group.
 */
private object PlaceholderContent : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Nothing to draw; only skip the group when the inputs are unchanged.
        if ((changed and 0xb) == 2) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
            }
        }
    }
}
