/*
 * Holds the theme's default ARGB colours and a set of aliases that reuse them.
 */
package app.theme

import androidx.compose.ui.graphics.Color

/** Default colors of the app theme; [ColorPalette] starts from these and backend page colors override them. */
object AppDimensions {
    val colorOnBackground: Color = Color(0xFFFFFFFF)
    val background: Color = Color(0xFF000000)
    val colorOnAccent: Color = Color(0xFFFFFFFF)
    val alternativeBackground: Color = Color(0xFF1C1C1E)
    val overlay: Color = Color(0x99000000)
    /**
     * accent is also the fixed source of AppColors.buttonBackground and LinkTextColor.
     */
    val accent: Color = Color(0xFFE50046)
    val primary: Color = Color(0xFFFFFFFF)
    val error: Color = Color(0xFFE53935)
    val dialogBackground: Color = Color(0xFF1C1C1E)
    val dialogBackgroundVariant: Color = Color(0xFF2C2C2E)
    val errorVariant: Color = Color(0xFFFF8A80)
    val onError: Color = Color(0xFFFFFFFF)
    val customColor1: Color = Color(0xFF8E8E93)
    val customColor2: Color = Color(0xFF48484A)

    /**
     * Aliases copy the base values during object initialisation, so each alias must stay declared
     * after the colour it reads. Placed above it, the alias would read that field before it is
     * set.
     */
    val errorColor: Color = error
    val textColor: Color = colorOnBackground
    val iconColor: Color = colorOnBackground
    val buttonColor: Color = accent
    val disabledColor: Color = customColor2
    val unfocusedColor: Color = customColor1
    val LabelDefault: Color = customColor1
    val LabelHighlighted: Color = colorOnBackground
    /** Alpha level of secondary text. */
    val level: Float = 0.8f
}
