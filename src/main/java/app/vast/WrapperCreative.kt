/*
 * Describes one wrapper creative: ids, sequence, optional linear part, universal ad ids and
 * companion ads.
 */
package app.vast

data class WrapperCreative(
    val id: String?,
    val adId: String?,
    val sequence: Int?,
    val linear: WrapperLinear?,
    val universalAdId: ArrayList<String>,
    val companionAds: List<@JvmSuppressWildcards CompanionAd>
)
