/*
 * Lists the eleven elements of the subscription class descriptor, each nullable, under the same
 * JSON keys that SubscriptionSerializer reads, including the snake_case package_code. The object
 * is itself the builder lambda, so it can be passed directly as builderAction.
 */
package app.subscription.serialization

import Ke.ClassSerialDescriptorBuilder
import Me.DoubleSerializer
import Me.IntSerializer
import Me.StringSerializer
import Me.createSimpleEnumSerializer
import Va.nullable
import app1001.common.domain.model.subscription.ErrorType
import app1001.common.domain.model.subscription.SubscriptionSource
import app1001.common.domain.model.subscription.SubscriptionType

object SubscriptionDescriptorBuilder : (ClassSerialDescriptorBuilder) -> Unit {
    override fun invoke(builder: ClassSerialDescriptorBuilder) {
        with(builder) {
            element("code", StringSerializer.nullable.descriptor)
            element("endDate", StringSerializer.nullable.descriptor)
            element("priceCharged", DoubleSerializer.nullable.descriptor)
            element("startDate", StringSerializer.nullable.descriptor)
            element("currencyCode", StringSerializer.nullable.descriptor)
            // type and source are described as enums named by their fully qualified class names
            // over all constants from values(), whereas status and paymentMethod stay plain
            // strings.
            element(
                "type",
                createSimpleEnumSerializer(
                    "app1001.common.domain.model.subscription.SubscriptionType",
                    SubscriptionType.values(),
                ).nullable.descriptor,
            )
            element("status", StringSerializer.nullable.descriptor)
            element(
                "source",
                createSimpleEnumSerializer(
                    "app1001.common.domain.model.subscription.SubscriptionSource",
                    SubscriptionSource.values(),
                ).nullable.descriptor,
            )
            // error takes ErrorType's own serializer descriptor instead of a simple enum one.
            element("error", ErrorType.serializer().nullable.descriptor)
            element("package_code", IntSerializer.nullable.descriptor)
            element("paymentMethod", StringSerializer.nullable.descriptor)
        }
    }
}
