/*
 * Supplies a constant startup log message for the SDK, produced only when invoked.
 */
package sdk.app

internal object SdkInitializingMessage : () -> String {
    override operator fun invoke(): String = "Braze SDK Initializing"
}
