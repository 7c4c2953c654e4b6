@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
package app.details2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import app.localization.ResourceStrings
import app.theme.LocalAppColors
import app.theme.ResponsiveDimensKt
import app.ui.common.CommonComposables
import app.ui2.IconsKt
import app.ui2.TextsKt
import app.ui.compose.TypeScales
import app.compose2.ComposerGroups
import kotlin.jvm.internal.Lambda

/**
 * Two fixed composables picked by variant: 0 draws an info row of icon and text, and any other
 * value draws a single icon with a description.
 */
class PremiumEmptyState(arity: Int, val variant: Int) : Lambda<Unit>(arity), (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        when (variant) {
            0 -> {
                // The composable is skipped when the changed bits report unchanged inputs and the
                // composer allows skipping.
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val base = Modifier
                    // The row is padded, then filled to fraction 1.0, so SpaceBetween spreads its
                    // children across the full width.
                    val outerModifier = androidx.compose.foundation.layout.c_2.c(
                        androidx.compose.foundation.layout.a_2.j(
                            base,
                            ResponsiveDimensKt.horizontalPadding,
                            ResponsiveDimensKt.rowPadding
                        ),
                        1.0f
                    )
                    val spaceBetween = Arrangement.SpaceBetween
                    val centerVertically = Alignment.CenterVertically

                    // Outer row spanning the width
                    val outerPolicy = rowMeasurePolicy(spaceBetween, centerVertically, composer, 54)
                    val outerHash = composer.compoundKeyHash
                    val outerLocals = composer.currentCompositionLocalMap
                    val outerMaterialized = composer.materialize(outerModifier)
                    val factory = ComposeUiNode.Constructor
                    // Layout nodes follow the reusable-node pattern: create a node on first
                    // insertion, otherwise reuse the existing one, then update the measure policy,
                    // locals, key hash and modifier in that order.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(outerPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(outerLocals, setLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is rewritten only on insertion or when it differs from the
                    // remembered hash, which avoids redundant node updates.
                    if (composer.inserting || composer.rememberedValue() != outerHash) {
                        io.sentry.a_2.p(outerHash, composer, outerHash, setKeyHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(outerMaterialized, setModifier)

                    // Inner row: icon followed by the text column
                    val innerPolicy = rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
                    val innerHash = composer.compoundKeyHash
                    val innerLocals = composer.currentCompositionLocalMap
                    val innerMaterialized = composer.materialize(base)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(innerPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(innerLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != innerHash) {
                        io.sentry.a_2.p(innerHash, composer, innerHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(innerMaterialized, setModifier)

                    val painter = CommonComposables.painterResource(2131231591, composer, 0)
                    // The icon is sized to 24 by 24.
                    val iconModifier = androidx.compose.foundation.layout.c_2.l(base, 24f)
                    // Reading the colors inside a replace group gives this lookup a stable slot
                    // position.
                    composer.startReplaceGroup(-1647318738)
                    val localColors = LocalAppColors
                    val iconColors = composer.consume(localColors)
                    composer.endReplaceGroup()
                    IconsKt.Icon(painter, null, iconModifier, iconColors.primary, composer, 440, 0)

                    // Start padding of 8 separates the text from the icon. The mask 14 leaves the
                    // other three sides at their defaults.
                    val columnModifier = androidx.compose.foundation.layout.a_2.m(base, 8f, 0.0f, 0.0f, 0.0f, 14)
                    val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val columnHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnMaterialized = composer.materialize(columnModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        io.sentry.a_2.p(columnHash, composer, columnHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(columnMaterialized, setModifier)

                    val text = ResourceStrings.formatStringById(2131951783, composer, 0)
                    val bodyStyle = composer.consume(TypeScales.LocalTypeScale).bodyStyle
                    composer.startReplaceGroup(-1647318738)
                    val textColors = composer.consume(localColors)
                    composer.endReplaceGroup()
                    TextsKt.Text(
                        text, null, textColors.onBackground, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, bodyStyle, composer, 0, 0, 65530
                    )
                    // This closes the three open nodes, column, inner row and outer row, in
                    // reverse order of opening. Every startReusableNode must be matched here, or
                    // the group structure becomes unbalanced.
                    ComposerGroups.closeNodes(composer, true, true, true)
                }
            }
            else -> {
                // The same skip check applies to the icon-only variant.
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    IconsKt.Icon(
                        CommonComposables.painterResource(2131230984, composer, 0),
                        ResourceStrings.formatStringById(2131951806, composer, 0),
                        null,
                        0L,
                        composer,
                        8,
                        12
                    )
                }
            }
        }
    }

    companion object {
        @JvmField
        val infoRow = PremiumEmptyState(2, 0)

        @JvmField
        val infoIcon = PremiumEmptyState(2, 1)
    }
}
