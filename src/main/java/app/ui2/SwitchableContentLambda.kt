package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

// Draws a bordered container box; kind selects which of two box implementations is used.
class SwitchableContentLambda(
    val enabled: Boolean,
    val checked: Boolean,
    val sheetContent: A.k_2,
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
            0 -> O.z3_2.a(
                enabled,
                checked,
                sheetContent as A.l,
                value as O.u3,
                shape,
                0.dp,
                0.dp,
            )

            else -> S.c1_2.a(
                enabled,
                checked,
                sheetContent,
                Modifier,
                value as S.Y0_2,
                shape,
                S.c1_2.e,
                S.c1_2.d,
            )
        }
    }
}
