/*
 * Writes each Int it receives into the captured MutableIntState, so state readers see the new
 * value. Every branch does the same store, so kind does not change the result.
 */
package app.ui2

import kotlin.jvm.internal.Lambda

internal class IntSetterLambda(
    val state: androidx.compose.runtime.MutableIntState,
    val kind: Int,
) : Lambda<Unit>(1), Function1<Int, Unit> {
    override fun invoke(value: Int) {
        when (kind) {
            0 -> {
                state.intValue = value
            }

            1 -> {
                state.intValue = value
            }

            else -> {
                state.intValue = value
            }
        }
    }
}
