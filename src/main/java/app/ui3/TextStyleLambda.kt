package app.ui3

import androidx.compose.runtime.Composer
import app.compose.BoxPolicies
import app.compose.RowPolicies
import app.compose.Spacing
import app.effects.Alignments
import app.effects.ColorValue
import app.effects.FillModifier
import app.effects.ModifierMaterializer
import app.fonts.ErrorHandlers
import app.nodes.NodeSetters
import app.runtime.ComposerUtils
import app.runtime.SlotComposer
import app.theme.AppDimensions
import app.theme.ColorPalette
import app.theme.LocalAppColors
import app.typography.PlatformStyle
import app.typography.TextStyle
import app.ui2.IconViews
import app.ui2.TextsKt
import app.ui2.ThemeColorsHolder
import app.ui2.ThemeColorsKey
import app.units.ErrorCategories
import billing.PainterResourcesKt
import kotlin.jvm.functions.Function2

class TextStyleLambda(private val text: String, private val kind: Int) :
    Function2<Composer?, Int, Unit> {
    /**
     * Each kind draws the same text with a different style; unknown kinds fall back to plain text
     * with no style.
     */
    override fun invoke(composer: Composer?, changed: Int) = when (kind) {
        0 -> if ((changed and 0xb) == 2 && (composer as SlotComposer).isSkipping()) {
            (composer as SlotComposer).skipToGroupEnd()
        } else {
            val fontSize = ErrorCategories.toSp(14)
            val color = AppDimensions.textColor
            val weight = ErrorHandlers.headerWeight
            val style = TextStyle(color, fontSize, weight, 0L, null, 0, 0, 0L, null, 16777208)
            TextsKt.showText(
                text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style,
                composer, 0, 0, 65534,
            )
        }

        1 -> if ((changed and 0xb) == 2 && (composer as SlotComposer).isSkipping()) {
            (composer as SlotComposer).skipToGroupEnd()
        } else {
            val styles = ThemeColorsKey.key
            val slots = composer as SlotComposer
            val style = (slots.consume(styles) as ThemeColorsHolder).captionStyle
            val fontSize = ErrorCategories.toSp(12)
            // The palette lookup sits in its own replace group, which must be closed before
            // showText runs.
            slots.startReplaceGroup(-1647318738)
            val palette = slots.consume(LocalAppColors.key) as ColorPalette
            slots.endGroup(false)
            val color = palette.colorOnBackground
            TextsKt.showText(
                text, null, color, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style,
                composer, 3072, 0, 65522,
            )
        }

        2 -> if ((changed and 0xb) == 2 && (composer as SlotComposer).isSkipping()) {
            (composer as SlotComposer).skipToGroupEnd()
        } else {
            val styles = ThemeColorsKey.key
            val slots = composer as SlotComposer
            val style = (slots.consume(styles) as ThemeColorsHolder).labelStyle
            val fontSize = ErrorCategories.toSp(14)
            slots.startReplaceGroup(-1647318738)
            val palette = slots.consume(LocalAppColors.key) as ColorPalette
            slots.endGroup(false)
            val color = palette.colorOnBackground
            TextsKt.showText(
                text, null, color, fontSize, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, style,
                composer, 3072, 3120, 55282,
            )
        }

        3 -> if ((changed and 0xb) == 2 && (composer as SlotComposer).isSkipping()) {
            (composer as SlotComposer).skipToGroupEnd()
        } else {
            val styles = ThemeColorsKey.key
            val slots = composer as SlotComposer
            val style = (slots.consume(styles) as ThemeColorsHolder).captionStyle
            val fontSize = ErrorCategories.toSp(12)
            slots.startReplaceGroup(-1647318738)
            val palette = slots.consume(LocalAppColors.key) as ColorPalette
            slots.endGroup(false)
            val baseColor = palette.colorOnBackground
            // This value is read but not used; the colour below only applies 80% alpha to the
            // background-contrast colour.
            val level = AppDimensions.level
            val color = ColorValue.withAlpha(0.8f, baseColor)
            TextsKt.showText(
                text, null, color, fontSize, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, style,
                composer, 3072, 3120, 55282,
            )
        }

        4 -> if ((changed and 0xb) == 2 && (composer as SlotComposer).isSkipping()) {
            (composer as SlotComposer).skipToGroupEnd()
        } else {
            val base = FillModifier.empty
            val wrapped = androidx.compose.foundation.layout.c_2.s(base, null, 3)
            val smallGap = 8f
            val largeGap = 24f
            // Horizontal padding is 24 and vertical padding is 8.
            val padded = androidx.compose.foundation.layout.a_2.j(wrapped, largeGap, smallGap)
            // Outer box node
            val boxPolicy = BoxPolicies.boxPolicy(Alignments.topStart, false)
            val slots = composer as SlotComposer
            val boxKeyHash = slots.compoundKeyHash
            val boxLocals = slots.currentLocalMap()
            val boxModifier = ModifierMaterializer.materialize(composer, padded)
            val factory = NodeSetters.factory
            // The box node is reused when recomposing and created only while inserting.
            slots.startReusableNode()
            if (slots.inserting) {
                slots.createNode(factory)
            } else {
                slots.useNode()
            }
            val setMeasurePolicy = NodeSetters.setMeasurePolicy
            ComposerUtils.setNodeValue(composer, boxPolicy, setMeasurePolicy)
            val setLocals = NodeSetters.setLocals
            ComposerUtils.setNodeValue(composer, boxLocals, setLocals)
            val setKeyHash = NodeSetters.setKeyHash
            // The key hash is rewritten only on insert or when it differs from the remembered
            // value.
            if (slots.inserting || slots.rememberedValue() != boxKeyHash) {
                io.sentry.a_2.p(boxKeyHash, slots, boxKeyHash, setKeyHash)
            }
            val setModifier = NodeSetters.setModifier
            ComposerUtils.setNodeValue(composer, boxModifier, setModifier)
            // Inner row node holding the icon and the text
            val rowBase = androidx.compose.foundation.layout.c_2.s(base, null, 3)
            val centerVertically = Alignments.centerVertically
            // Icon and text are spaced 8 apart and centred vertically.
            val rowPolicy = RowPolicies.rowPolicy(Spacing.spaced(smallGap), centerVertically, composer, 54)
            val rowKeyHash = slots.compoundKeyHash
            val rowLocals = slots.currentLocalMap()
            val rowModifier = ModifierMaterializer.materialize(composer, rowBase)
            slots.startReusableNode()
            if (slots.inserting) {
                slots.createNode(factory)
            } else {
                slots.useNode()
            }
            ComposerUtils.setNodeValue(composer, rowPolicy, setMeasurePolicy)
            ComposerUtils.setNodeValue(composer, rowLocals, setLocals)
            if (slots.inserting || slots.rememberedValue() != rowKeyHash) {
                io.sentry.a_2.p(rowKeyHash, slots, rowKeyHash, setKeyHash)
            }
            ComposerUtils.setNodeValue(composer, rowModifier, setModifier)
            // The icon is sized 24, matching the larger gap.
            val iconModifier = androidx.compose.foundation.layout.c_2.l(base, largeGap)
            val painter = PainterResourcesKt.painter(2131231182, composer, 0)
            val iconColor = AppDimensions.iconColor
            IconViews.tintedIcon(painter, null, iconModifier, iconColor, composer, 440, 0)
            val fontSize = ErrorCategories.toSp(18)
            val weight = ErrorHandlers.titleWeight
            val style = TextStyle(0L, 0L, null, 0L, null, 0, 0, 0L, PlatformStyle(), 16252927)
            TextsKt.showText(
                text, null, iconColor, fontSize, null, weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, style,
                composer, 199680, 0, 65490,
            )
            // The two endGroup calls close the row node first, then the box node, in the reverse
            // order of opening.
            slots.endGroup(true)
            slots.endGroup(true)
        }

        5 -> if ((changed and 0xb) == 2 && (composer as SlotComposer).isSkipping()) {
            (composer as SlotComposer).skipToGroupEnd()
        } else {
            TextsKt.showText(
                text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131070,
            )
        }

        6 -> if ((changed and 0xb) == 2 && (composer as SlotComposer).isSkipping()) {
            (composer as SlotComposer).skipToGroupEnd()
        } else {
            val styles = ThemeColorsKey.key
            val slots = composer as SlotComposer
            val style = (slots.consume(styles) as ThemeColorsHolder).bodyStyle
            val fontSize = ErrorCategories.toSp(16)
            slots.startReplaceGroup(-1647318738)
            val palette = slots.consume(LocalAppColors.key) as ColorPalette
            slots.endGroup(false)
            val baseColor = palette.colorOnBackground
            val level = AppDimensions.level
            // The colour is the background-contrast colour at half alpha, for secondary text.
            val color = ColorValue.withAlpha(0.5f, baseColor)
            TextsKt.showText(
                text, null, color, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style,
                composer, 3072, 0, 65522,
            )
        }

        7 -> if ((changed and 0xb) == 2 && (composer as SlotComposer).isSkipping()) {
            (composer as SlotComposer).skipToGroupEnd()
        } else {
            // Unlike the other kinds, this kind leaves the font size to the label style.
            val slots = composer as SlotComposer
            slots.startReplaceGroup(-1647318738)
            val palette = slots.consume(LocalAppColors.key) as ColorPalette
            slots.endGroup(false)
            val color = palette.colorOnBackground
            val style = (slots.consume(ThemeColorsKey.key) as ThemeColorsHolder).labelStyle
            TextsKt.showText(
                text, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style,
                composer, 0, 0, 65530,
            )
        }

        else -> if ((changed and 0xb) == 2 && (composer as SlotComposer).isSkipping()) {
            (composer as SlotComposer).skipToGroupEnd()
        } else {
            TextsKt.showText(
                text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131070,
            )
        }
    }
}
