/*
 * Formats the request time through the given TimeProvider each time the message is invoked, not at
 * construction.
 */
package sdk.app

internal class RequestSuccessMessage(
    private val requestTime: Long,
    private val timeProvider: TimeProvider
) : () -> String {
    override operator fun invoke(): String =
        "Request success received for ${timeProvider.format(requestTime)}"
}
