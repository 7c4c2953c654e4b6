/*
 * Enumerates a subscription's period, source, error kind, status and payment method. The last two
 * parse backend strings without throwing and fall back to a catch-all entry.
 */
package app1001.common.domain.model.subscription

import kotlinx.serialization.Serializable

/** Billing period of a subscription. */
@Serializable
enum class SubscriptionType { Monthly, Yearly, Weekly, Daily }

/** Where a subscription was bought. */
@Serializable
enum class SubscriptionSource { GOOGLE, APPLE, WEB, ISP, VOUCHER }

/** Why a subscription could not be read or activated. */
@Serializable
enum class ErrorType { UNDEFINED, NOT_FOUND, EXPIRED, NETWORK }

/** State of a subscription; [fromString] reads the backend's lower-case value. */
@Serializable
enum class SubscriptionStatus(val value: String) {
    Active("active"),
    Expired("expired"),
    Pending("pending"),
    Cancelled("cancelled"),
    Unknown("unknown");

    companion object {
        /**
         * Matching ignores case, so "ACTIVE" gives Active; empty or unknown text gives Unknown.
         */
        fun fromString(value: String): SubscriptionStatus =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) } ?: Unknown
    }
}

/**
 * How a subscription is paid. ISP payments come as "method::isp"; [fromString] maps anything
 * unknown to [UNKNOWN].
 */
@Serializable
enum class SubscriptionPaymentMethod(val value: String) {
    GOOGLE_PLAY("google"),
    APPLE("apple"),
    CARD("card"),
    VOUCHER("voucher"),
    ISP("isp"),
    UNKNOWN("");

    companion object {
        /**
         * Without "::", the whole value is the method. Some traces: "isp::x" gives ISP and
         * "card::isp" gives CARD. "foo::bar" gives ISP, because any unmatched value containing
         * "::" counts as ISP. "" gives UNKNOWN, because the empty UNKNOWN value is skipped when
         * matching.
         */
        fun fromString(value: String): SubscriptionPaymentMethod {
            val method = value.substringBefore("::")
            if (value.contains("::") && method.equals(ISP.value, ignoreCase = true)) return ISP
            return entries.firstOrNull { it.value.isNotEmpty() && it.value.equals(method, ignoreCase = true) }
                ?: if (value.contains("::")) ISP else UNKNOWN
        }
    }
}
