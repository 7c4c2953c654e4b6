/*
 * Builds the subscription route by putting the asset id into the query template.
 */
package routes

/**
 * The premium gate: the subscription plans opened for an asset once sign-in is done. The sign-in
 * flags travel in the sign-in route; here only the asset is kept.
 */
object PremiumGateRoute {
    const val ROUTE = "subscription?assetId={assetId}"

    /**
     * Example: asset 42 gives subscription?assetId=42.
     */
    fun buildRoute(assetId: String, proceedToSubscription: Boolean, backToContentDetails: Boolean): String =
        ROUTE.replace("{assetId}", assetId)
}
