/*
 * Fills an analytics event from a subscription. A null subscription still names the event but adds
 * no properties.
 */
package app.billing

import analytics.AnalyticsEvent
import app1001.common.domain.model.subscription.Subscription
import app1001.common.domain.model.subscription.packageName

/**
 * Fills [event] as the "subscription_activated" event of [subscription]: its package, payment
 * method, price and dates.
 */
fun fillSubscriptionEvent(event: AnalyticsEvent, subscription: Subscription?) {
    event.name = "subscription_activated"
    if (subscription == null) return
    // Missing optional fields are sent as empty text instead of being left out, so every activated
    // event carries the same six keys; for example, a null price is sent as empty text.
    event.put("package", packageName(subscription.packageCode))
    event.put("payment_method", subscription.paymentMethod?.name.orEmpty())
    event.put("price", subscription.priceCharged?.toString().orEmpty())
    event.put("currency", subscription.currencyCode.orEmpty())
    event.put("start_date", subscription.startDate.orEmpty())
    event.put("end_date", subscription.endDate.orEmpty())
}
