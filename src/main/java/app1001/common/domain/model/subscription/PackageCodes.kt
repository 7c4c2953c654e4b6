/*
 * Top-level helpers for package masks: a name for each known mask, and free checks against FREE.
 * Any other mask prints as its number, so 5 gives "5".
 */
package app1001.common.domain.model.subscription

/** Package masks: 1 entertainment, 2 sports, 3 both, 7 all; 0 free. */
fun packageName(packageType: Int): String = when (packageType) {
    PremiumContentType.FREE -> "free"
    1 -> "entertainment"
    2 -> "sports"
    3 -> "entertainment_sports"
    7 -> "all"
    else -> packageType.toString()
}

fun isFree(packageType: Int): Boolean = packageType == PremiumContentType.FREE

/**
 * Reads the property, so it agrees with the Int overload for the same mask.
 */
fun isFree(premiumContentType: PremiumContentType): Boolean = premiumContentType.isFree

fun canPlay(userSubscriptionType: Int, premiumContentType: PremiumContentType): Boolean =
    userSubscriptionType canPlay premiumContentType
