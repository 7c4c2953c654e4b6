/*
 * Provides two ways to clear a text input. Each draws nothing while the text is empty and, when
 * tapped, calls onClear with an empty string instead of changing any state itself.
 * ClearInputButton uses a standard icon button. ClearInputContent draws a small tinted icon on a
 * circular themed background.
 */
package ag

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors

@Composable
fun ClearInputButton(
    text: String,
    onClear: (String) -> Unit
) {
    // Hiding the button for empty text means onClear("") never fires when there is nothing to
    // clear.
    if (text.isNotEmpty()) {
        IconButton(onClick = { onClear("") }) {
            Icon(imageVector = Icons.Filled.Clear, contentDescription = null)
        }
    }
}

@Composable
fun ClearInputContent(
    text: String,
    onClear: (String) -> Unit
) {
    if (text.isNotEmpty()) {
        // The circle comes from the padded icon's size, 16dp plus 2dp on each side, so 20dp
        // across.
        Box(modifier = Modifier.background(LocalAppColors.current.iconBackground, CircleShape)) {
            val appColors = LocalAppColors.current
            // clickable is applied after padding and size, so only the inner 16dp square responds
            // to taps, not the 2dp ring.
            Icon(
                imageVector = Icons.Filled.Clear,
                contentDescription = "clear text",
                modifier = Modifier
                    .padding(2.dp)
                    .size(16.dp)
                    .clickable {
                        onClear("")
                    },
                tint = appColors.primary
            )
        }
    }
}
