package app.ui4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.material.LocalColors
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3

/**
 * Composable body shared by two shapes: kind 0 lays out the three slots in a bar, and any other
 * kind wraps that layout in a content-alpha provider.
 */
class RowSectionLambda(
    val first: Function3<Any?, Composer, Int, Unit>,
    val second: Function3<Any?, Composer, Int, Unit>,
    val third: Function3<Any?, Composer, Int, Unit>,
    val kind: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, x: Int) {
        when (kind) {
            0 -> {
                // Masking with 0xb and comparing with 2 means no argument changed, so an already
                // composed group can be skipped when the composer allows it.
                if ((x and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // A box holding three rows: the first at the start, the second centred, the third at the end
                    val boxModifier = Modifier.fillMaxWidth(1f).padding(vertical = 8.dp).height(ButtonComponents.BarHeight)
                    // Centre alignment with content propagation off means the box children set
                    // their own alignment through align.
                    val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                    val boxHash = composer.compoundKeyHash
                    val boxLocals = composer.currentCompositionLocalMap
                    val boxMaterialized = composer.materializeModifier(boxModifier)
                    val factory = ComposeUiNode.Constructor
                    // Each node follows the same order: start, create or reuse, set the policy,
                    // locals, key hash and modifier, emit children, then end. Reordering these
                    // steps breaks slot-table alignment.
                    composer.startReusableNode()
                    // A node is created only on first insertion; on recomposition the existing
                    // node is reused.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(boxPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(boxLocals, setLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    Updater<ComposeUiNode>(composer).set(boxHash, setKeyHash)
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(boxMaterialized, setModifier)

                    // Fills the bar height and pins the row to the vertical centre of the start
                    // edge.
                    val startModifier = with(BoxScopeInstance) { Modifier.fillMaxHeight().align(Alignment.CenterStart) }
                    val startPolicy = rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer, 54)
                    val startHash = composer.compoundKeyHash
                    val startLocals = composer.currentCompositionLocalMap
                    val startMaterialized = composer.materializeModifier(startModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(startPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(startLocals, setLocals)
                    Updater<ComposeUiNode>(composer).set(startHash, setKeyHash)
                    Updater<ComposeUiNode>(composer).set(startMaterialized, setModifier)
                    // Each slot receives the row scope, so its children can use row modifiers such
                    // as weight.
                    first.invoke(RowScopeInstance, composer, 6)
                    composer.endNode()

                    // Full width with centred arrangement keeps the middle row centred in the bar
                    // whatever the widths of the side rows.
                    val centerModifier = with(BoxScopeInstance) { Modifier.fillMaxWidth(1f).align(Alignment.Center) }
                    val centerPolicy = rowMeasurePolicy(Arrangement.Center, Alignment.CenterVertically, composer, 54)
                    val centerHash = composer.compoundKeyHash
                    val centerLocals = composer.currentCompositionLocalMap
                    val centerMaterialized = composer.materializeModifier(centerModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(centerPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(centerLocals, setLocals)
                    Updater<ComposeUiNode>(composer).set(centerHash, setKeyHash)
                    Updater<ComposeUiNode>(composer).set(centerMaterialized, setModifier)
                    second.invoke(RowScopeInstance, composer, 6)
                    composer.endNode()

                    // Mirrors the start row: full height, pinned to the vertical centre of the end
                    // edge.
                    val endModifier = with(BoxScopeInstance) { Modifier.fillMaxHeight().align(Alignment.CenterEnd) }
                    val endPolicy = rowMeasurePolicy(Arrangement.End, Alignment.CenterVertically, composer, 54)
                    val endHash = composer.compoundKeyHash
                    val endLocals = composer.currentCompositionLocalMap
                    val endMaterialized = composer.materializeModifier(endModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(endPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(endLocals, setLocals)
                    Updater<ComposeUiNode>(composer).set(endHash, setKeyHash)
                    Updater<ComposeUiNode>(composer).set(endMaterialized, setModifier)
                    third.invoke(RowScopeInstance, composer, 6)
                    composer.endNode()
                    // Two endNode calls close the end row and then the enclosing box; removing
                    // either unbalances the node stack.
                    composer.endNode()
                }
            }
            else -> {
                // Uses the same skip test as kind 0.
                if ((x and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val contentAlpha = LocalContentAlpha
                    val contentColor = composer.consume(LocalContentColor)
                    // Higher alpha when the content colour contrasts with the theme, lower otherwise
                    val alpha = if (if (composer.consume(LocalColors).isLight) contentColor.luminance() > 0.5 else contentColor.luminance() < 0.5) 0.74f else 0.6f
                    // The wrapped body is a kind 0 instance, so this nesting stops after one
                    // level. The fixed key keeps the lambda group stable across recompositions.
                    CompositionLocalProvider(contentAlpha provides alpha, composableLambda(composer, 414241731, true, RowSectionLambda(first, second, third, 0)), composer, 56)
                }
            }
        }
    }
}
