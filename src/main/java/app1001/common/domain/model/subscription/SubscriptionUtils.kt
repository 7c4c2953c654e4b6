/*
 * Bitmask helpers that combine or test a content item's packageType bits against an integer of
 * subscription bits, plus a lookup over a sealed class's object subclasses.
 */
package app1001.common.domain.model.subscription

import kotlin.reflect.KClass

fun PremiumContentType.and(userSubscriptionType: Int): Int =
    this.packageType and userSubscriptionType

/**
 * Content is playable when isFree() is true or the two masks share a bit; for example packageType
 * 0b0100 and subscription 0b0110 give 0b0100, which is nonzero.
 */
fun PremiumContentType.canPlay(userSubscriptionType: Int): Boolean =
    this.isFree() || and(userSubscriptionType) != 0

infix fun PremiumContentType.or(userSubscriptionType: Int): Int =
    this.packageType or userSubscriptionType

infix fun Int.or(premiumContentType: PremiumContentType): Int =
    this or premiumContentType.packageType

infix fun Int.canPlay(premiumContentType: PremiumContentType): Boolean =
    premiumContentType.isFree() || (this and premiumContentType.packageType) != 0

// Returns the object instance of the first sealed subclass whose instance matches the predicate
fun <T : Any> KClass<T>.firstMatching(predicate: (T?) -> Boolean): T? =
    sealedSubclasses
        .firstOrNull { predicate(it.objectInstance) }
        ?.objectInstance
