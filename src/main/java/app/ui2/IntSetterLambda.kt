package app.ui2

import kotlin.jvm.internal.Lambda

/**
 * Forwards an Int to the state; every kind does the same thing.
 */
internal class IntSetterLambda(
    val state: CounterState,
    val kind: Int,
) : Lambda(1), Function1<Int, Unit> {
    /**
     * All three branches call setValue with the value unchanged.
     */
    override fun invoke(value: Int) {
        when (kind) {
            0 -> {
                state.setValue(value)
            }

            1 -> {
                state.setValue(value)
            }

            else -> {
                state.setValue(value)
            }
        }
    }
}
