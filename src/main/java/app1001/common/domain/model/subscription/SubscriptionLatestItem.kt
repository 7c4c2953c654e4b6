/*
 * Holds one latest-subscription record decoded by kotlinx.serialization, with every field
 * nullable, and derives a display state and a Subscription from it. getSubscriptionValidityState
 * maps the auto-renew flag and the hours left before expiry to one of three
 * SubscriptionValidityState values. toSubscription copies the dates and builds a payment method
 * key from paymentMethod and ispName. The companion builds randomized instances for previews.
 */
package app1001.common.domain.model.subscription

import app1001.common.domain.model.isp.SubscriptionValidityState
import app.util.DateTimeUtils
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.time.Duration
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeParseException
import kotlin.random.Random

@Serializable
data class SubscriptionLatestItem(
    @SerialName("autoRenew") val autoRenew: Boolean?,
    @SerialName("billingCycle") val billingCycle: String?,
    @SerialName("eligibilityCode") val eligibilityCode: Int?,
    @SerialName("expiryDate") val expiryDate: String?,
    @SerialName("id") val id: Int?,
    @SerialName("isRenewable") val isRenewable: Boolean?,
    @SerialName("ispName") val ispName: String?,
    @SerialName("orderId") val orderId: Int?,
    @SerialName("packageId") val packageId: Int?,
    @SerialName("paymentMethod") val paymentMethod: String?,
    @SerialName("startDate") val startDate: String?,
    @SerialName("status") val status: String?
) {
    /**
     * Reads only from the item argument, not from the instance it is called on. Auto-renewing
     * items are hidden before any date is parsed.
     */
    @Suppress("CognitiveComplexMethod", "NestedBlockDepth")
    fun getSubscriptionValidityState(
        item: SubscriptionLatestItem
    ): SubscriptionValidityState {
        if (item.autoRenew == true) return SubscriptionValidityState.Hidden

        // Only DateTimeParseException is caught, so a malformed expiry string becomes Hidden,
        // while any other exception from the parser propagates to the caller.
        return try {
            val endDate: LocalDateTime? = item.expiryDate?.let { DateTimeUtils.parseDateTime(it) }

            if (endDate == null) {
                SubscriptionValidityState.Hidden
            } else {
                // * ValidUntil -> if end - now > 72 hours
                // * ExpiringSoon -> if end - now is between 0 and 72 hours
                // * Hidden -> otherwise
                val diffInHours = Duration.between(LocalDateTime.now(), endDate).toHours()

                // toHours truncates toward zero, so 72 hours 59 minutes left gives 72 and
                // ExpiringSoon. An expiry 30 minutes in the past gives 0, which is still
                // ExpiringSoon, so Hidden starts only a full hour after expiry.
                when {
                    diffInHours > 72 -> {
                        SubscriptionValidityState.ValidUntil
                    }

                    diffInHours in 0..72 -> {
                        SubscriptionValidityState.ExpiringSoon
                    }

                    else -> {
                        SubscriptionValidityState.Hidden
                    }
                }
            }
        } catch (_: DateTimeParseException) {
            SubscriptionValidityState.Hidden
        }
    }

    /**
     * packageCode comes from the caller, not from packageId. With an ispName the key joins both
     * values, so paymentMethod "isp" and ispName "abc" give "isp::abc". Without one, a null
     * paymentMethod is passed as an empty string.
     */
    fun toSubscription(packageCode: Int): Subscription {
        return Subscription(
            endDate = expiryDate,
            startDate = startDate,
            packageCode = packageCode,
            paymentMethod =
            if (ispName.isNullOrEmpty()) {
                SubscriptionPaymentMethod.fromString(paymentMethod.orEmpty())
            } else {
                SubscriptionPaymentMethod.fromString(
                    "$paymentMethod::$ispName"
                )
            }
        )
    }

    // Preview function:
    companion object {
        /**
         * Uses the default Random rather than the seeded instance from
         * previewSubscriptionLatestItem, and each branch targets one validity state. Upper bounds
         * of nextLong are exclusive, so branch 0 adds 4 to 29 days.
         */
        private fun generateRandomExpiryDate(): LocalDateTime = Random.run {
            when (nextInt(3)) {
                0 -> LocalDateTime.now().plusDays(nextLong(4, 30)) // More than 3 days ahead
                1 -> LocalDateTime.now().plusHours(nextLong(1, 72)) // Less than 3 days ahead
                else -> LocalDateTime.now().minusDays(nextLong(1, 10)) // Already expired
            }
        }

        fun previewSubscriptionLatestItem(): SubscriptionLatestItem {
            val random = Random(System.nanoTime()) // Random seeded with the current time

            // Generate a random expiry date based on different conditions
            val expiryDate = generateRandomExpiryDate()

            // autoRenew is random, so about half of the previews report Hidden whatever their
            // expiry. Both dates are written as ISO-8601 UTC instant strings ending in Z.
            return SubscriptionLatestItem(
                autoRenew = random.nextBoolean(),
                billingCycle = listOf("monthly", "yearly").random(random),
                eligibilityCode = listOf(1, 2, 3).random(random),
                expiryDate = expiryDate.atZone(ZoneOffset.UTC).toInstant().toString(),
                id = random.nextInt(1000, 9999),
                isRenewable = random.nextBoolean(),
                ispName = listOf("zain", "fiberx", "asiacell", "supercell", "nooralbidaya").random(random),
                orderId = random.nextInt(1000, 9999),
                packageId = random.nextInt(1, 10),
                paymentMethod = "isp",
                startDate = LocalDateTime.now()
                    .minusDays(5)
                    .atZone(ZoneOffset.UTC)
                    .toInstant()
                    .toString(),
                status = listOf("active", "expired", "pending").random(random)
            )
        }
    }
}
