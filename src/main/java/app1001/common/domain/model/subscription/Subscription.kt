/*
 * Holds one subscription record for kotlinx.serialization, plus a companion factory that builds a
 * sample instance. Unlike the other fields, the price defaults to -1.0 and the error to UNDEFINED
 * rather than null.
 */
package app1001.common.domain.model.subscription

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so input missing any key still decodes; packageCode uses the
 * serial name package_code.
 */
@Serializable
data class Subscription(
    val code: String? = null,
    val endDate: String? = null,
    val priceCharged: Double? = -1.0,
    val startDate: String? = null,
    val currencyCode: String? = null,
    val type: SubscriptionType? = null,
    val status: SubscriptionStatus? = null,
    val source: SubscriptionSource? = null,
    val error: ErrorType = ErrorType.UNDEFINED,
    val paymentMethod: SubscriptionPaymentMethod? = null,
    @SerialName("package_code")
    val packageCode: Int = 0
) {
    companion object {
        /**
         * Dates, code, currency, status and price are fixed, but type, source, payment method and
         * package code are random, so two calls may differ.
         */
        fun previewSubscription(): Subscription {

            val priceCharged = 0.00
            // random() throws if an enum has no entries.
            val type = SubscriptionType.entries.toTypedArray().random()
            val status = SubscriptionStatus.Active
            val source = SubscriptionSource.entries.random()
            val paymentMethod = SubscriptionPaymentMethod.entries.random()
            // The package code is picked only from these five values.
            val packageCodeOptions = listOf(0, 1, 2, 3, 7)
            val packageCode = packageCodeOptions.random()
            return Subscription(
                code = "dummy_code",
                endDate = "2023-12-31T23:59:59Z",
                priceCharged = priceCharged,
                startDate = "2023-01-01T00:00:00Z",
                currencyCode = "USD",
                type = type,
                status = status,
                source = source,
                paymentMethod = paymentMethod,
                packageCode = packageCode
            )
        }
    }
}
