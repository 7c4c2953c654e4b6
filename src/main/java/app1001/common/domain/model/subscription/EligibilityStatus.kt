/*
 * Enumerates three eligibility states: eligible, not eligible and claimed.
 */
package app1001.common.domain.model.subscription

enum class EligibilityStatus {
    ELIGIBLE,
    NOT_ELIGIBLE,
    CLAIMED
}
