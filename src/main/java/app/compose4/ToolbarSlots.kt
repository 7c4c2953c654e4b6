@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.compose4

import O.U3_2
import O.m1_2
import androidx.compose.foundation.layout.c_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.R
import app.compose3.LtrAlignedBox
import app.theme.ColorPalette
import app.theme.LocalAppColors

/**
 * Slot lambdas of a toolbar:
 * - slot0: LtrAlignedBox
 * - slot1: icon tinted with the theme accent
 * - slot2: title Text
 * - slot3: subtitle Text
 * - slot4: trailing Icon
 */
class ToolbarSlots(
    val id: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        when (id) {
            0 -> {
                // Masking with 11 and comparing to 2 lets the slot skip when its inputs are
                // unchanged and the composer allows skipping; otherwise it recomposes.
                if (changed and 11 != 2 || !composer.skipping) LtrAlignedBox(null, composer, 0)
                else composer.skipToGroupEnd()
            }
            // The arrow icon reads the accent color from LocalAppColors inside its own group,
            // opened with T and closed with r(false).
            1 -> {
                if (changed and 11 != 2 || !composer.skipping) {
                    // Modifier sizing arguments 81 and 48 are passed as they stand.
                    val modifier = c_2.m(Modifier, 81, 48)
                    val painter = Ga.l.L(R.drawable.ic_round_arrow_back_24, composer, 0)
                    val composerImpl = composer
                    composerImpl.startReplaceGroup(-1647318738)
                    val colors = composerImpl.consume(LocalAppColors) as ColorPalette
                    composerImpl.endReplaceGroup()
                    m1_2.a(painter, null, modifier, colors.accent, composer, 440, 0)
                } else composer.skipToGroupEnd()
            }
            2 -> {
                if (changed and 11 != 2 || !composer.skipping) {
                    // Title text; the trailing mask 131070 marks all other text parameters as
                    // defaults.
                    U3_2.b(
                        s4.d_2.c(R.string.select_date, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070,
                    )
                } else composer.skipToGroupEnd()
            }
            3 -> {
                if (changed and 11 != 2 || !composer.skipping) {
                    // Same call as the title, but with the date string.
                    U3_2.b(
                        s4.d_2.c(R.string.date, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070,
                    )
                } else composer.skipToGroupEnd()
            }
            else -> {
                // Any id other than 0 to 3 draws the check icon, so ids beyond 4 behave like the
                // trailing slot.
                if (changed and 11 != 2 || !composer.skipping) {
                    val modifier = c_2.l(Modifier, 20)
                    m1_2.a(Ga.l.L(R.drawable.check, composer, 0), null, modifier, 0L, composer, 440, 8)
                } else composer.skipToGroupEnd()
            }
        }
    }

    companion object {
        val emptySlot: Function2<Composer, Int, Unit> = ToolbarSlots(0)
        val iconButtonSlot: Function2<Composer, Int, Unit> = ToolbarSlots(1)
        val titleSlot: Function2<Composer, Int, Unit> = ToolbarSlots(2)
        val subtitleSlot: Function2<Composer, Int, Unit> = ToolbarSlots(3)
        val trailingSlot: Function2<Composer, Int, Unit> = ToolbarSlots(4)
    }
}
