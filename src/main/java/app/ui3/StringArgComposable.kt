package app.ui3

import androidx.compose.runtime.Composer
import app.callbacks.PlayerSettingsSheet
import app.rows.TitleRowKt
import app.runtime.ComposerUtils
import billing.PainterResourcesKt
import kotlin.jvm.functions.Function2

class StringArgComposable(private val first: String, private val second: String, private val changed: Int, private val kind: Int) : Function2<Composer?, Int, Unit> {
  /**
   * The changed parameter is ignored; the captured changed value is or-ed with 1 before being
   * passed on.
   */
  override fun invoke(composer: Composer?, changed: Int) = when (kind) {
    0 -> PlayerSettingsSheet.SettingRow(first, second, composer, ComposerUtils.updateChangedFlags(this.changed or 1))
    1 -> PainterResourcesKt.DetailRow(first, second, composer, ComposerUtils.updateChangedFlags(this.changed or 1))
    else -> TitleRowKt.TitleRow(first, second, composer, ComposerUtils.updateChangedFlags(this.changed or 1))
  }
}
