/*
 * Builds a log text from a numeric value only when invoked, and picks the wording by kind.
 */
package app.replay

internal class LogMessage(
    val value: Long,
    val kind: Int,
) : () -> Any {
    /**
     * Any kind other than 0, 1 or 2 falls to the snapshot-complete text; for example, kind 2 with
     * value 40 gives "Adding event. size=40".
     */
    override fun invoke(): Any =
        when (kind) {
            0 -> "Processing latency: $value ms"
            1 -> "Skipping snapshot processing since processing latency ($value) > (500)"
            2 -> "Adding event. size=$value"
            else -> "snapshot complete ($value ms)"
        }
}
