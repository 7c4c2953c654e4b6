@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class, androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.ui2

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

// Draws a bordered container box; kind selects which of two box implementations is used.
class SwitchableContentLambda(
    val enabled: Boolean,
    val checked: Boolean,
    val sheetContent: InteractionSource,
    val value: Any?,
    val shape: Shape,
    val kind: Int,
) {
    @Composable
    operator fun invoke() {
        // Kind 0 narrows the inputs to A.l and O.u3 with zero sizes; any other kind passes them on
        // unchanged, with an explicit Modifier and the defaults from S.c1_2.
        when (kind) {
            // These casts throw at runtime if the captured sheetContent or value do not match the
            // kind chosen.
            // The two thicknesses are left at their defaults (the zeros were default placeholders).
            0 -> TextFieldDefaults.BorderBox(
                enabled,
                checked,
                sheetContent,
                value as androidx.compose.material.TextFieldColors,
                shape,
            )

            else -> OutlinedTextFieldDefaults.Container(
                enabled,
                checked,
                sheetContent,
                Modifier,
                value as androidx.compose.material3.TextFieldColors,
                shape,
                OutlinedTextFieldDefaults.FocusedBorderThickness,
                OutlinedTextFieldDefaults.UnfocusedBorderThickness,
            )
        }
    }
}
