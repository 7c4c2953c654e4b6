/*
 * Carries a wrapper ad: its tag URI, follow and fallback flags, impression and error URL lists,
 * creatives and verifications.
 */
package app.vast

/**
 * sequence satisfies AdSequenced and may be null; the lists are non-null but may be empty.
 */
data class Wrapper(
    val id: String?,
    val conditionalAd: Boolean?,
    override val sequence: Int?,
    val adSystem: AdSystem,
    val impressions: ArrayList<String>,
    val errors: ArrayList<String>,
    val pricing: SessionState?,
    val creatives: List<@JvmSuppressWildcards WrapperCreative>,
    val vastAdTagUri: String,
    val followAdditionalWrappers: Boolean,
    val allowMultipleAds: Boolean,
    val fallbackOnNoAd: Boolean?,
    val adType: BaseDownloadService?,
    val viewableImpression: ViewableImpression?,
    val adVerifications: List<@JvmSuppressWildcards AdVerification>,
    val adParameters: AdParameters?,
) : AdSequenced
