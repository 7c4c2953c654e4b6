package app.ui3

import androidx.compose.runtime.Composer
import app.compose.BoxScope
import app.compose.RowPolicies
import app.compose.Spacing
import app.effects.Alignments
import app.effects.FillModifier
import app.effects.ModifierMaterializer
import app.fonts.ErrorHandlers
import app.nodes.NodeSetters
import app.runtime.ComposerUtils
import app.runtime.SlotComposer
import app.theme.ColorPalette
import app.theme.LocalAppColors
import app.typography.PlatformStyle
import app.typography.TextStyle
import app.ui.brush.TextAlignValue
import app.ui2.IconViews
import app.localization.ResourceStrings
import app.ui2.TextsKt
import app.ui2.ThemeColorsHolder
import app.ui2.ThemeColorsKey
import app.units.ErrorCategories
import billing.PainterResourcesKt
import kotlin.jvm.functions.Function3

class ButtonLambda(private val kind: Int) :
    Function3<BoxScope, Composer?, Int, Unit> {
    override fun invoke(boxScope: BoxScope, composer: Composer?, changed: Int) = when (kind) {
        // For the three-argument form, the mask 0x51 equal to 16 means nothing changed and
        // skipping is allowed.
        0 -> if ((changed and 0x51) == 16 && (composer as SlotComposer).isSkipping()) {
            (composer as SlotComposer).skipToGroupEnd()
        } else {
            // Row node holding the icon and the label
            val spacing = Spacing.spaced(8f)
            val centerVertically = Alignments.centerVertically
            val base = FillModifier.empty
            val rowPolicy = RowPolicies.rowPolicy(spacing, centerVertically, composer, 54)
            val slots = composer as SlotComposer
            val keyHash = slots.compoundKeyHash
            val locals = slots.currentLocalMap()
            val modifier = ModifierMaterializer.materialize(composer, base)
            val factory = NodeSetters.factory
            slots.startReusableNode()
            if (slots.inserting) {
                slots.createNode(factory)
            } else {
                slots.useNode()
            }
            ComposerUtils.setNodeValue(composer, rowPolicy, NodeSetters.setMeasurePolicy)
            ComposerUtils.setNodeValue(composer, locals, NodeSetters.setLocals)
            val setKeyHash = NodeSetters.setKeyHash
            if (slots.inserting || slots.rememberedValue() != keyHash) {
                io.sentry.a_2.p(keyHash, slots, keyHash, setKeyHash)
            }
            ComposerUtils.setNodeValue(composer, modifier, NodeSetters.setModifier)
            val painter = PainterResourcesKt.painter(2131231053, composer, 0)
            slots.startReplaceGroup(-1647318738)
            val palette = slots.consume(LocalAppColors.key) as ColorPalette
            slots.endGroup(false)
            // The icon is tinted with the palette's error colour.
            IconViews.tintedIcon(painter, null, null, palette.error, composer, 56, 4)

            TextsKt.showText(
                ResourceStrings.getOverridableString(2131951652, composer, 0), null, 0L, 0L, null, null, null, 0L,
                null, TextAlignValue(3), 0L, 0, false, 0, 0, null,
                TextStyle(0L, ErrorCategories.toSp(16), ErrorHandlers.buttonWeight, 0L, null, 0, 0, 0L, PlatformStyle(), 16252921),
                composer, 0, 0, 65022,
            )
            // Closes the row node opened by startReusableNode above.
            slots.endGroup(true)
        }

        else -> if ((changed and 0x51) == 16 && (composer as SlotComposer).isSkipping()) {
            (composer as SlotComposer).skipToGroupEnd()
        } else {
            val styles = ThemeColorsKey.key
            val slots = composer as SlotComposer
            val style = (slots.consume(styles) as ThemeColorsHolder).bodyStyle
            val fontSize = ErrorCategories.toSp(16)
            slots.startReplaceGroup(-1647318738)
            val palette = slots.consume(LocalAppColors.key) as ColorPalette
            slots.endGroup(false)
            // Link-style text uses the palette accent colour at size 16.
            val color = palette.accent
            TextsKt.showText(
                ResourceStrings.getOverridableString(2131952501, composer, 0), null, color, fontSize, null, null, null,
                0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 3072, 0, 65522,
            )
        }
    }

    /**
     * The two shared instances match kinds 0 and 1; any kind other than 0 draws the text button.
     */
    companion object {
        val ctaButton = ButtonLambda(0)

        val textButton = ButtonLambda(1)
    }
}
