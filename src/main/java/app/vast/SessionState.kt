package app.vast

/**
 * A VAST Pricing element: the pricing model (CPM, CPC...), the currency code and the price.
 */
data class SessionState(
    val model: String,
    val currency: String,
    val value: Double
)
