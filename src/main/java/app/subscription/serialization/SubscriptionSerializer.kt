/*
 * Builds a Subscription from the decoded JSON object by reading each key on its own inside
 * runCatching, so a missing key, a non-primitive value or an unparsable one falls back to a
 * default instead of failing. Strings default to empty, the price to -1.0, the package code to 0
 * and enum-like fields to null.
 */
package app.subscription.serialization

import Ie.KSerializer
import Ke.SerialDescriptor
import Le.Decoder
import Le.Encoder
import Ne.int
import Ne.jsonObject
import Ne.jsonPrimitive
import app1001.common.domain.model.subscription.ErrorType
import app1001.common.domain.model.subscription.Subscription
import app1001.common.domain.model.subscription.SubscriptionPaymentMethod
import app1001.common.domain.model.subscription.SubscriptionSource
import app1001.common.domain.model.subscription.SubscriptionStatus
import app1001.common.domain.model.subscription.SubscriptionType
import re.asJsonDecoder
import rg.buildClassSerialDescriptor

/**
 * Deserializes a Subscription from JSON; serialization is not supported.
 */
class SubscriptionSerializer : KSerializer<Subscription> {

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("custom.elbedor.subscription", builderAction = SubscriptionDescriptorBuilder)

    override fun deserialize(decoder: Decoder): Subscription {
        // Requires a JSON decoder; a root that is not an object fails here, outside any
        // runCatching.
        val jsonObject = decoder.asJsonDecoder().decodeJsonElement().jsonObject

        // An explicit JSON null is a primitive whose content is "null", so it yields that text
        // rather than the empty default.
        val code = runCatching { jsonObject.getValue("code").jsonPrimitive.content }.getOrDefault("")
        val endDate = runCatching { jsonObject.getValue("endDate").jsonPrimitive.content }.getOrDefault("")
        // "12.5" gives 12.5; "abc" or a missing key gives -1.0.
        val priceCharged = runCatching {
            jsonObject.getValue("priceCharged").jsonPrimitive.content.toDouble()
        }.getOrDefault(-1.0)
        // "7" gives 7, while "7.5" fails int parsing and gives 0.
        val packageCode = runCatching {
            jsonObject.getValue("package_code").jsonPrimitive.int
        }.getOrDefault(0)
        val startDate = runCatching { jsonObject.getValue("startDate").jsonPrimitive.content }.getOrDefault("")
        val currencyCode = runCatching { jsonObject.getValue("currencyCode").jsonPrimitive.content }.getOrDefault("")
        // valueOf needs the exact constant name, so a differently cased value gives null.
        val type = runCatching { SubscriptionType.valueOf(jsonObject.getValue("type").jsonPrimitive.content) }.getOrNull()
        val status = runCatching { SubscriptionStatus.fromString(jsonObject.getValue("status").jsonPrimitive.content) }
            .getOrNull()
        val source = runCatching { SubscriptionSource.valueOf(jsonObject.getValue("source").jsonPrimitive.content) }.getOrNull()
        val error = runCatching { ErrorType.valueOf(jsonObject.getValue("error").jsonPrimitive.content) }.getOrNull()
        val paymentMethod = runCatching {
            SubscriptionPaymentMethod.fromString(
                jsonObject.getValue("paymentMethod").jsonPrimitive.content,
            )
        }.getOrNull()

        // Arguments are positional and several are Strings, so their order must track the
        // Subscription constructor; a swap would still compile.
        return Subscription(
            code,
            endDate,
            priceCharged,
            startDate,
            currencyCode,
            type,
            status,
            source,
            error,
            paymentMethod,
            packageCode,
        )
    }

    override fun serialize(encoder: Encoder, value: Subscription) {
        error("Serialization is not supported")
    }
}
