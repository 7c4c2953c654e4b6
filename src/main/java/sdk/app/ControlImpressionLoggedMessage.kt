/*
 * Supplies a fixed log message for a repeated control impression, built only when invoked.
 */
package sdk.app

internal object ControlImpressionLoggedMessage : () -> String {
    override operator fun invoke(): String =
        "Control impression already logged for this in-app message. Ignoring."
}
