/*
 * Draws one row of the player's settings sheet.
 */
package app.callbacks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** Rows of the player's settings sheet. */
object PlayerSettingsSheet {
    /** One setting: its [name] at the start and its [value] at the end. */
    @Composable
    fun SettingRow(name: String, value: String) {
        // Full width with SpaceBetween puts the name at the start edge and the value at the end
        // edge, which swap sides in right-to-left layouts; CenterVertically lines up texts of
        // different heights.
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text(name)
            Text(value)
        }
    }
}
