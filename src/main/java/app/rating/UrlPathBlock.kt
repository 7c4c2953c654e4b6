package app.rating

import app.util.MathUtils
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.URLBuilder

/**
 * Sets the endpoint path chosen by [index] and flags the request for the custom headers.
 */
class UrlPathBlock(@JvmField val request: HttpRequestBuilder, @JvmField val index: Int) : Function2<URLBuilder, URLBuilder, Unit> {
    /**
     * Every branch adds the x-add-custom-headers flag set to "true", so every path chosen here is
     * flagged, including the fallback.
     */
    override fun invoke(url: URLBuilder, it: URLBuilder) {
            val req = request
            // Index values map to fixed paths; any value outside 0 to 11 falls through to the
            // favorites path rather than failing.
            when (index) {
            0 -> {
                MathUtils.appendPath(url, arrayOf("svod/aggregation/osn"))
                    val __extra = "true"
                    req.headers.append("x-add-custom-headers", __extra)
                }
            1 -> {
                MathUtils.appendPath(url, arrayOf("svod/aggregation/tod"))
                    val __extra = "true"
                    req.headers.append("x-add-custom-headers", __extra)
                }
            2 -> {
                MathUtils.appendPath(url, arrayOf("svod/users/auth/exchange"))
                    val __extra = "true"
                    req.headers.append("x-add-custom-headers", __extra)
                }
            3 -> {
                MathUtils.appendPath(url, arrayOf("mika/api/configurations"))
                    val __extra = "true"
                    req.headers.append("x-add-custom-headers", __extra)
                }
            4 -> {
                MathUtils.appendPath(url, arrayOf("svod/users/password-regex"))
                    val __extra = "true"
                    req.headers.append("x-add-custom-headers", __extra)
                }
            5 -> {
                MathUtils.appendPath(url, arrayOf("svod/subscription"))
                    val __extra = "true"
                    req.headers.append("x-add-custom-headers", __extra)
                }
            6 -> {
                MathUtils.appendPath(url, arrayOf("svod/playheads"))
                    val __extra = "true"
                    req.headers.append("x-add-custom-headers", __extra)
                }
            7 -> {
                MathUtils.appendPath(url, arrayOf("profile/isp"))
                    val __extra = "true"
                    req.headers.append("x-add-custom-headers", __extra)
                }
            8 -> {
                MathUtils.appendPath(url, arrayOf("profile/users/settings/safeMode"))
                    val __extra = "true"
                    req.headers.append("x-add-custom-headers", __extra)
                }
            9 -> {
                // This is the only path given with a leading slash, so the appended segment may
                // differ from its siblings depending on how appendPath treats it.
                MathUtils.appendPath(url, arrayOf("/svod/subscription/latest"))
                    val __extra = "true"
                    req.headers.append("x-add-custom-headers", __extra)
                }
            10 -> {
                MathUtils.appendPath(url, arrayOf("svod/users"))
                    val __extra = "true"
                    req.headers.append("x-add-custom-headers", __extra)
                }
            11 -> {
                MathUtils.appendPath(url, arrayOf("svod/users/logout"))
                    val __extra = "true"
                    req.headers.append("x-add-custom-headers", __extra)
                }
            else -> {
                MathUtils.appendPath(url, arrayOf("svod/accounts/favorites"))
                    val __extra = "true"
                    req.headers.append("x-add-custom-headers", __extra)
                }
        }
    }

}
