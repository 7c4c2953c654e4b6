/*
 * Wraps an action so that calling it runs the action only when the flag allows it.
 * ConditionalAction skips when suppressed is true, and EnabledAction runs only when enabled is
 * true.
 */
package ag

class ConditionalAction(
    private val suppressed: Boolean,
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        if (!suppressed) {
            action()
        }
    }
}

class EnabledAction(
    private val enabled: Boolean,
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        if (enabled) {
            action()
        }
    }
}
