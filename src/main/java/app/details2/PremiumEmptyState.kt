/*
 * Draws one of two small premium composables, chosen by variant: variant 0 builds an info row by
 * emitting layout nodes directly, and variant 1 shows a close icon. The info row is an outer
 * full-width row holding an inner row, which holds a 24dp icon and a column with one line of text.
 * Each node is opened with startReusableNode and then given its measure policy, composition
 * locals, key hash and modifier. Nodes must be closed by endNode in reverse order, which the three
 * endNode calls at the end do.
 */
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
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.theme.Dimens
import app.theme.LocalAppColors
import app.theme.LocalTypography
import app.ui.compose.callComposable
import kotlin.jvm.internal.Lambda

/**
 * Arity 2 matches the (Composer, Int) invoke; the companion holds the two shared instances, one
 * per variant.
 */
class PremiumEmptyState(arity: Int, val variant: Int) : Lambda<Unit>(arity), (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        when (variant) {
            0 -> {
                // Standard skip check: nothing is re-emitted when the 0xb flag bits equal 2 and
                // the composer can skip.
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val base = Modifier
                    // The outer row fills the width inside the theme's horizontal and vertical
                    // padding and centres its children vertically.
                    val outerModifier = base.padding(horizontal = Dimens.horizontalPadding, vertical = Dimens.verticalPadding)
                        .fillMaxWidth(1.0f)
                    val spaceBetween = Arrangement.SpaceBetween
                    val centerVertically = Alignment.CenterVertically

                    // Outer row spanning the width
                    val outerPolicy = callComposable(composer) { rowMeasurePolicy(spaceBetween, centerVertically) }
                    val outerHash = composer.compoundKeyHash
                    val outerLocals = composer.currentCompositionLocalMap
                    val outerMaterialized = composer.materialize(outerModifier)
                    val factory = ComposeUiNode.Constructor
                    // When inserting, a new ComposeUiNode is created from the factory; on
                    // recomposition the existing node is reused and only updated below.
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
                    // The compound key hash is remembered in a slot and applied to the node only
                    // on insertion or when it differs from the stored value, which avoids setting
                    // it again on every pass.
                    if (composer.inserting || composer.rememberedValue() != outerHash) {
                        composer.updateRememberedValue(outerHash)
                        composer.apply(outerHash, setKeyHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(outerMaterialized, setModifier)

                    // Inner row: icon followed by the text column
                    val innerPolicy = callComposable(composer) { rowMeasurePolicy(Arrangement.Start, centerVertically) }
                    val innerHash = composer.compoundKeyHash
                    val innerLocals = composer.currentCompositionLocalMap
                    // The inner row uses the bare Modifier, so it has no padding or size of its
                    // own and wraps the icon and the column.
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
                        composer.updateRememberedValue(innerHash)
                        composer.apply(innerHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(innerMaterialized, setModifier)

                    // The icon comes from a drawable resource at 24dp and is tinted with the
                    // primary color; its null content description keeps it out of accessibility
                    // text.
                    val painter = callComposable(composer) { painterResource(2131231591) }
                    val iconModifier = base.size(24.dp)
                    // The app color set is read from LocalAppColors inside a replace group; the
                    // text below repeats the same lookup for its color.
                    composer.startReplaceGroup(-1647318738)
                    val localColors = LocalAppColors
                    val iconColors = composer.consume(localColors)
                    composer.endReplaceGroup()
                    callComposable(composer) { Icon(painter, null, iconModifier, iconColors.primary) }

                    // The text column sits 8dp after the icon and stacks its children from the
                    // top, aligned to the start.
                    val columnModifier = base.padding(start = 8.dp)
                    val columnPolicy = callComposable(composer) { columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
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
                        composer.updateRememberedValue(columnHash)
                        composer.apply(columnHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(columnMaterialized, setModifier)

                    val text = callComposable(composer) { stringResource(R.string.premium_content_unavailable) }
                    // The body text uses typography body1 and the onBackground color from the app
                    // palette.
                    val bodyStyle = composer.consume(LocalTypography).typographyState.body1
                    composer.startReplaceGroup(-1647318738)
                    val textColors = composer.consume(localColors)
                    composer.endReplaceGroup()
                    callComposable(composer) { Text(text, color = textColors.onBackground, style = bodyStyle) }
                    // Closes the column, then the inner row, then the outer row; this order must
                    // mirror the three startReusableNode calls.
                    composer.endNode()
                    composer.endNode()
                    composer.endNode()
                }
            }
            else -> {
                // Variant 1 uses the same skip check and otherwise shows a close icon whose
                // content description comes from the close string.
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    callComposable(composer) { Icon(painterResource(2131230984), stringResource(R.string.close)) }
                }
            }
        }
    }

    /**
     * infoRow builds the variant 0 row and infoIcon the variant 1 close icon, both with arity 2.
     */
    companion object {
        @JvmField
        val infoRow = PremiumEmptyState(2, 0)

        @JvmField
        val infoIcon = PremiumEmptyState(2, 1)
    }
}
