/*
 * Builds a log message naming the package whose icon lookup failed; a null name prints as null.
 */
package sdk.app

internal class AppIconNotFoundMessage(
    private val packageName: String?
) : () -> String {
    override operator fun invoke(): String =
        "Couldn't find application icon for package: $packageName"
}
