/*
 * A lazy list item that draws text in a style picked by kind.
 */
package app.ui2

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors

/** A lazy list item showing [text]; kind 3 is the title header of a settings list. */
class ContentSlotLambda(private val text: String, private val kind: Int) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        when (kind) {
            // Kind 3 is 22 sp text in the theme's primary text colour with 8 dp below it; any
            // other kind throws when the item is composed.
            3 -> Text(text, Modifier.padding(bottom = 8.dp), color = LocalAppColors.current.textPrimary, fontSize = 22.sp)
            else -> throw IllegalStateException("ContentSlotLambda kind $kind")
        }
    }
}
