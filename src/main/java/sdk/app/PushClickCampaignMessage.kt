/*
 * Builds a push-click log line on invocation; a null campaign id prints as null.
 */
package sdk.app

internal class PushClickCampaignMessage(
    private val campaignId: String?
) : () -> String {
    override operator fun invoke(): String = "Logging push click. Campaign Id: $campaignId"
}
