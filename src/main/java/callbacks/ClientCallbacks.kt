/*
 * Gives a client overridable hooks around its token refresh. Each one does nothing by default, so
 * a subclass overrides only what it needs, and clients that need none share DEFAULT.
 */
package callbacks

import app1001.common.domain.model.login.AuthTokensResponse

/**
 * Hooks a client calls around the bearer token refresh. [DEFAULT] does nothing beyond what the
 * client itself does (storing the new tokens).
 */
open class ClientCallbacks {
    /** Called with the tokens the exchange answered, after they are stored. */
    open suspend fun onTokensRefreshed(tokens: AuthTokensResponse) {}

    /** Called when the refresh failed; the request then fails with its 401. */
    open suspend fun onRefreshFailed(cause: Throwable) {}

    companion object {
        @JvmField
        val DEFAULT = ClientCallbacks()
    }
}
