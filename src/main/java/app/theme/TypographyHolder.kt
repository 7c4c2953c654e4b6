/*
 * Wraps a Typography in Compose state, so readers of typographyState recompose when
 * typography.value is replaced.
 */
package app.theme

import androidx.compose.material.Typography
import androidx.compose.runtime.mutableStateOf

class TypographyHolder(typography: Typography) {
    val typography = mutableStateOf(typography)

    val typographyState: Typography
        get() = typography.value
}
