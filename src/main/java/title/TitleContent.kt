package title

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** A button row's start slot: [leadingContent], then [title] in [titleColor], then [trailingContent]. */
fun TitleContent(
    title: String,
    leadingContent: @Composable () -> Unit,
    trailingContent: (@Composable () -> Unit)?,
    titleColor: Color,
): @Composable RowScope.() -> Unit = {
    leadingContent()
    Spacer(Modifier.width(8.dp))
    Text(title, Modifier.weight(1f, fill = false), color = titleColor, maxLines = 1)
    trailingContent?.invoke()
}
