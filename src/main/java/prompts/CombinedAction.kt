/*
 * Runs first, then second, in that order; kind has no effect on invoking.
 */
package prompts

/** Runs [first] and then [second]; [kind] is the variant the merged callers pass. */
class CombinedAction(
    private val first: () -> Unit,
    private val second: () -> Unit,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        first()
        second()
    }
}
