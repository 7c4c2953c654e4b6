/*
 * Shows a dialog action through Analytics.Content, with the stored onClick as its handler. It uses
 * DialogActionParts.primaryContent when caseIndex is 0 and secondaryContent for any other value.
 */
package app.ui.dialogs

import androidx.compose.runtime.Composer

class DialogActionContent(
    onClick: () -> Unit,
    val caseIndex: Int
) : (Composer, Int) -> Unit {
    val onClick: () -> Unit

    init {
        this.onClick = onClick
    }
    override operator fun invoke(composer: Composer, changed: Int) {
        if (caseIndex == 0) {
            // With changed = 2 and a skipping composer, the body is skipped. With changed = 3 the
            // 0xb test fails, and the content is emitted.
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val content = DialogActionParts.primaryContent
                Analytics.Content(onClick, null, null, content, composer, 805306368, 510)
            }
        } else {
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val content = DialogActionParts.secondaryContent
                Analytics.Content(onClick, null, null, content, composer, 805306368, 510)
            }
        }
    }

}
