/*
 * Supplies a fixed log message for a JSON creation failure, produced only when invoked.
 */
package sdk.app

internal object JsonErrorMessage : () -> String {
    override operator fun invoke(): String = "Error creating JSON."
}
