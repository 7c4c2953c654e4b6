/*
 * Holds a colour palette as fourteen Compose MutableState slots, each seeded from a constructor
 * argument that defaults to a value on AppDimensions. Because every slot is observable state,
 * composables that read a colour through the getters recompose when that slot's value is written.
 * withOverrides builds a new palette from a map of integer colours keyed by slot name, and it
 * keeps the current value of every slot whose key is absent. The companion's overrideColor does
 * the lookup and conversion for each key.
 */
package app.theme

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

class ColorPalette(
    colorOnBackground: Color = AppDimensions.colorOnBackground,
    background: Color = AppDimensions.background,
    colorOnAccent: Color = AppDimensions.colorOnAccent,
    alternativeBackground: Color = AppDimensions.alternativeBackground,
    overlay: Color = AppDimensions.overlay,
    accent: Color = AppDimensions.accent,
    primary: Color = AppDimensions.primary,
    error: Color = AppDimensions.error,
    dialogBackground: Color = AppDimensions.dialogBackground,
    dialogBackgroundVariant: Color = AppDimensions.dialogBackgroundVariant,
    errorVariant: Color = AppDimensions.errorVariant,
    onError: Color = AppDimensions.onError,
    customColor1: Color = AppDimensions.customColor1,
    customColor2: Color = AppDimensions.customColor2
) {
    /**
     * Each slot is its own MutableState, so writing one colour invalidates only the readers of
     * that colour.
     */
    val accent: MutableState<Color>
    val primary: MutableState<Color>
    val colorOnAccent: MutableState<Color>
    val background: MutableState<Color>
    val colorOnBackground: MutableState<Color>
    val alternativeBackground: MutableState<Color>
    val overlay: MutableState<Color>
    val error: MutableState<Color>
    val dialogBackground: MutableState<Color>
    val dialogBackgroundVariant: MutableState<Color>
    val errorVariant: MutableState<Color>
    val onError: MutableState<Color>
    val customColor1: MutableState<Color>
    val customColor2: MutableState<Color>

    /**
     * The constructor parameters share names with these properties, so `this.` is needed to assign
     * the property instead of the parameter.
     */
    init {
        this.accent = mutableStateOf(accent)
        this.primary = mutableStateOf(primary)
        this.colorOnAccent = mutableStateOf(colorOnAccent)
        this.background = mutableStateOf(background)
        this.colorOnBackground = mutableStateOf(colorOnBackground)
        this.alternativeBackground = mutableStateOf(alternativeBackground)
        this.overlay = mutableStateOf(overlay)
        this.error = mutableStateOf(error)
        this.dialogBackground = mutableStateOf(dialogBackground)
        this.dialogBackgroundVariant = mutableStateOf(dialogBackgroundVariant)
        this.errorVariant = mutableStateOf(errorVariant)
        this.onError = mutableStateOf(onError)
        this.customColor1 = mutableStateOf(customColor1)
        this.customColor2 = mutableStateOf(customColor2)
    }

    fun getAccent(): Color = accent.value

    fun getColorOnAccent(): Color = colorOnAccent.value

    fun getBackground(): Color = background.value

    fun getColorOnBackground(): Color = colorOnBackground.value

    fun getAlternativeBackground(): Color = alternativeBackground.value

    fun getError(): Color = error.value

    fun getDialogBackground(): Color = dialogBackground.value

    fun getCustomColor1(): Color = customColor1.value

    fun getCustomColor2(): Color = customColor2.value

    /**
     * Given {"accent" to 0xFFFF0000.toInt()}, the result has an opaque red accent, and the other
     * twelve overridable slots hold this palette's current values.
     */
    fun withOverrides(other: Map<String, Int>): ColorPalette {
        // An empty map returns this same instance rather than a new palette, so later writes to
        // its state are also seen by the caller's palette.
        if (other.isEmpty()) return this

        val newAccent = overrideColor("accent", other)
            ?: getAccent()

        val newPrimary = overrideColor("primary", other)
            ?: primary.value

        val newBg = overrideColor("background", other)
            ?: getBackground()

        val newColorOnAccent = overrideColor("colorOnAccent", other)
            ?: getColorOnAccent()

        val newColorOnBackground = overrideColor("colorOnBackground", other)
            ?: getColorOnBackground()

        val newAlternativeBg = overrideColor("alternativeBackground", other)
            ?: getAlternativeBackground()

        val newOverlay = overrideColor("overlay", other)
            ?: overlay.value

        val newError = overrideColor("error", other)
            ?: getError()

        val newErrorVariant = overrideColor("errorVariant", other)
            ?: errorVariant.value

        val newDialogBg = overrideColor("dialogBackground", other)
            ?: getDialogBackground()

        val newDialogBgVariant = overrideColor("dialogBackgroundVariant", other)
            ?: dialogBackgroundVariant.value

        val newCustom1 = overrideColor("customColor1", other)
            ?: getCustomColor1()

        // The first eleven values below are passed by position in the constructor's parameter
        // order, which is not the order they are computed in, so reordering either list swaps
        // colours. onError is copied unchanged because no key is read for it.
        val newCustom2 = overrideColor("customColor2", other)
            ?: getCustomColor2()

        // The palette with the overrides is built and returned.
        return ColorPalette(
            newColorOnBackground, newBg, newColorOnAccent, newAlternativeBg, newOverlay,
            newAccent, newPrimary, newError, newDialogBg, newDialogBgVariant, newErrorVariant,
            onError = onError.value, customColor1 = newCustom1, customColor2 = newCustom2
        )
    }

    companion object {
        /**
         * A missing key gives null, which lets the caller fall back with ?:. An Int that is
         * present is read by Color(Int) as packed ARGB, so 0xFF000000.toInt() is opaque black.
         */
        fun overrideColor(key: String, values: Map<String, Int>): Color? =
            values[key]?.let { Color(it) }
    }
}
