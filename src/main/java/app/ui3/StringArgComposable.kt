/*
 * Renders a two-string row: the settings-sheet row for kind 0, the detail row for kind 1 and the
 * title row for anything else. It has no skip check, so every invoke emits the row.
 */
package app.ui3

import androidx.compose.runtime.Composer
import app.callbacks.PlayerSettingsSheet
import app.download.ui.TitleRow
import app.ui.compose.callComposable
import billing.DetailRow
import kotlin.jvm.functions.Function2

class StringArgComposable(private val first: String, private val second: String, private val changed: Int, private val kind: Int) : Function2<Composer?, Int, Unit> {
  override fun invoke(composer: Composer?, changed: Int) = when (kind) {
    0 -> callComposable(composer!!) { PlayerSettingsSheet.SettingRow(first, second) }
    1 -> callComposable(composer!!) { DetailRow(first, second) }
    else -> callComposable(composer!!) { TitleRow(first, second) }
  }
}
