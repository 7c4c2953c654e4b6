/*
 * Holds the login screen's analytics call and two function objects that capture fixed values
 * (asset, flags) when the screen is built and pass them to a route or close callback when invoked.
 */
package app.login

import analytics.Analytics

/** Reports that the login screen is shown, and whether it leads on to a subscription. */
suspend fun reportLoginShown(proceedToSubscription: Boolean) {
    // Property values are strings, so the flag is sent as "true" or "false".
    Analytics.tracker().track {
        name = "login_shown"
        putProperty("proceed_to_subscription", proceedToSubscription.toString())
    }
}

/**
 * Goes on from the login screen with the typed phone number through [target], a
 * (assetId, phoneNumber, proceedToSubscription, backToContentDetails) route function (kind 2: the
 * user has a password, kind 3: a code was sent).
 */
class NavigateLambda(
    val target: Any?,
    val assetId: String,
    val proceedToSubscription: Boolean,
    val backToContentDetails: Boolean,
    val kind: Int
) : (Any?) -> Unit {
    /**
     * Precondition: target must be a four-argument function, or the cast fails when the lambda is
     * invoked; kind is not read here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(phoneNumber: Any?) {
        (target as (Any?, Any?, Any?, Any?) -> Any?)(assetId, phoneNumber, proceedToSubscription, backToContentDetails)
    }
}

/** Closes the login screen through [onClose], telling it whether the flow was to go on to a subscription. */
class CloseLambda(val proceedToSubscription: Boolean, val onClose: Any?, val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // onClose may take one argument, which receives the flag, or none; any other value makes
        // the call do nothing.
        when (onClose) {
            is Function1<*, *> -> (onClose as (Any?) -> Any?)(proceedToSubscription)
            is Function0<*> -> onClose()
        }
    }
}
