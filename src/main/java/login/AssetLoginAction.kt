/*
 * Wraps a stored navigation callback with the asset id and two flags, so a sign-in step can finish
 * with a call that takes no arguments.
 */
package login

/**
 * What a sign-in step does when it is done: calls [navigate] (assetId, proceedToSubscription,
 * backToContentDetails) with the flags the step was opened with. [kind] tells the steps apart:
 * 0 create password, 1 reset password success, 2 reset password.
 */
class AssetLoginAction(
    private val navigate: Any?,
    private val assetId: String,
    private val proceedToSubscription: Boolean,
    private val backToContentDetails: Boolean,
    val kind: Int,
) : () -> Unit {
    /**
     * navigate must be a three-argument function; anything else throws ClassCastException when
     * invoked, and its result is dropped.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (navigate as (Any?, Any?, Any?) -> Any?).invoke(assetId, proceedToSubscription, backToContentDetails)
    }
}

/** The reset-password step's [AssetLoginAction]. */
typealias AssetRouteAction = AssetLoginAction

/** The reset-password-success step's [AssetLoginAction]. */
typealias AssetNavigationAction = AssetLoginAction
