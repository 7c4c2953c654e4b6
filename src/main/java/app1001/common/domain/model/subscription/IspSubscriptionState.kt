/*
 * Holds the ISP eligibility answer and the popup flag as one immutable value; it is changed by
 * copying.
 */
package app1001.common.domain.model.subscription

/**
 * The ISP offer prompt: whether it shows, whether the user's line is eligible for the premium
 * package ([packageType]), and where a not-eligible user is sent ([redirectionUrl]).
 */
data class IspSubscriptionState(
    val showIspSubscriptionPopup: Boolean = false,
    val isEligibleIspPremium: Boolean = false,
    val isError: Boolean = false,
    val status: String = "",
    val packageType: Int = 0,
    val redirectionUrl: String = "",
    val msisdnHash: String = "",
    val ispName: String = "",
) {
    /**
     * These are second names for the same fields. Each getter reads its constructor field straight
     * through, so both names always give the same value.
     */
    val showIspDialog: Boolean get() = showIspSubscriptionPopup
    val ispSubscriptionPackageCode: Int get() = packageType
    val ispRedirectorUrl: String get() = redirectionUrl
    /** The ISP user the eligibility was asked for (their hashed line number). */
    val ispUserName: String get() = msisdnHash
    /** The ISP's eligibility answer, such as "ELIGIBLE". */
    val ispUserState: String get() = status
}
