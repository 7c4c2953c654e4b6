/*
 * Exposes the serializer used for each single item of a subscription list.
 */
package subscriptions

import kotlinx.serialization.KSerializer

/** A serializer of a class holding a list of subscriptions, each written by [itemSerializer]. */
interface SubscriptionsSerializer {
    val itemSerializer: KSerializer<Any?>
}
