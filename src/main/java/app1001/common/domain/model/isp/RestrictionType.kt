/*
 * Sorts premium content into restriction kinds: TOD content maps to TODRestriction and all other
 * content maps to GeneralRestriction.
 */
package app1001.common.domain.model.isp

import app1001.common.domain.model.subscription.PremiumContentType

sealed class RestrictionType(open val premiumContentType: PremiumContentType) {
    /**
     * None carries PremiumContentType.free(), and valueFor never produces it.
     */
    data object None : RestrictionType(PremiumContentType.free())

    data class GeneralRestriction(override val premiumContentType: PremiumContentType) :
        RestrictionType(premiumContentType)

    data class TODRestriction(override val premiumContentType: PremiumContentType) :
        RestrictionType(premiumContentType)

    companion object {
        /**
         * Only isTod() decides the branch here, so callers that need None must choose it
         * themselves.
         */
        fun valueFor(premiumContentType: PremiumContentType): RestrictionType {
            return when {
                premiumContentType.isTod() -> {
                    TODRestriction(premiumContentType)
                }

                else -> {
                    GeneralRestriction(premiumContentType)
                }
            }
        }
    }
}
