/*
 * Supplies five fixed toolbar slot contents as shared Function2 instances, each picking its branch
 * by id. Every branch checks the changed flags first. When changed and 11 equals 2 and the
 * composer is skipping, it jumps to the group end; otherwise it emits its content through
 * callComposable. Only slot 1 reads the theme, taking the accent color from LocalAppColors for the
 * back-arrow tint.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.compose4

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.compose3.LtrAlignedBox
import app.theme.AppColors
import app.theme.LocalAppColors
import app.ui.compose.callComposable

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
                // Precedence makes this (changed and 11) != 2. For example, changed 2 or 6 yields
                // 2 and permits skipping, while changed 1 yields 1 and always recomposes.
                if (changed and 11 != 2 || !composer.skipping) callComposable(composer) { LtrAlignedBox() }
                else composer.skipToGroupEnd()
            }
            1 -> {
                if (changed and 11 != 2 || !composer.skipping) {
                    val modifier = Modifier.size(81.dp, 48.dp)
                    val painter = callComposable(composer) { painterResource(R.drawable.ic_round_arrow_back_24) }
                    val composerImpl = composer
                    // The theme read is wrapped in a replace group keyed -1647318738, the same key
                    // ComposeLambdas uses around its color reads.
                    composerImpl.startReplaceGroup(-1647318738)
                    val colors: AppColors = composerImpl.consume(LocalAppColors)
                    composerImpl.endReplaceGroup()
                    callComposable(composer) { Icon(painter, null, modifier, colors.accent) }
                } else composer.skipToGroupEnd()
            }
            2 -> {
                if (changed and 11 != 2 || !composer.skipping) {
                    callComposable(composer) { Text(stringResource(R.string.select_date)) }
                } else composer.skipToGroupEnd()
            }
            3 -> {
                if (changed and 11 != 2 || !composer.skipping) {
                    callComposable(composer) { Text(stringResource(R.string.date)) }
                } else composer.skipToGroupEnd()
            }
            else -> {
                if (changed and 11 != 2 || !composer.skipping) {
                    // Unlike slot 1, the check icon gets no tint argument and is sized to a 20 dp
                    // square.
                    val modifier = Modifier.size(20.dp)
                    callComposable(composer) { Icon(painterResource(R.drawable.check), null, modifier) }
                } else composer.skipToGroupEnd()
            }
        }
    }

    companion object {
        /**
         * Ids 0 to 3 match their own branches, while trailingSlot's id 4 is handled by the else
         * branch.
         */
        val emptySlot: Function2<Composer, Int, Unit> = ToolbarSlots(0)
        val iconButtonSlot: Function2<Composer, Int, Unit> = ToolbarSlots(1)
        val titleSlot: Function2<Composer, Int, Unit> = ToolbarSlots(2)
        val subtitleSlot: Function2<Composer, Int, Unit> = ToolbarSlots(3)
        val trailingSlot: Function2<Composer, Int, Unit> = ToolbarSlots(4)
    }
}
