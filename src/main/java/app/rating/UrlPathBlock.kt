/*
 * Appends one fixed path for the endpoint chosen by index and marks the request with
 * x-add-custom-headers set to "true". The block takes no ids and sets no body or method, so the
 * caller decides between GET and POST. Indexes 0 through 11 each map to one path, and every other
 * value falls through to the favorites path. Only the first URLBuilder argument is written.
 */
package app.rating

import io.ktor.http.appendPathSegments
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.URLBuilder

/**
 * Sets the endpoint path chosen by [index] and flags the request for the custom headers.
 */
class UrlPathBlock(@JvmField val request: HttpRequestBuilder, @JvmField val index: Int) : Function2<URLBuilder, URLBuilder, Unit> {
    /**
     * The header is appended on every branch, so reusing the same request builder adds it once
     * more per call.
     */
    override fun invoke(url: URLBuilder, it: URLBuilder) {
            val req = request
            // Each branch appends after whatever path the base URL already holds, so index 6 puts
            // svod/playheads after it.
            when (index) {
            0 -> {
                url.appendPathSegments(*arrayOf("svod/aggregation/osn"))
                    val __extra = "true"
                    req.headers.append("x-add-custom-headers", __extra)
                }
            1 -> {
                url.appendPathSegments(*arrayOf("svod/aggregation/tod"))
                    val __extra = "true"
                    req.headers.append("x-add-custom-headers", __extra)
                }
            2 -> {
                url.appendPathSegments(*arrayOf("svod/users/auth/exchange"))
                    val __extra = "true"
                    req.headers.append("x-add-custom-headers", __extra)
                }
            3 -> {
                // Index 3 is the only path under mika/api; the rest sit under svod or profile.
                url.appendPathSegments(*arrayOf("mika/api/configurations"))
                    val __extra = "true"
                    req.headers.append("x-add-custom-headers", __extra)
                }
            4 -> {
                url.appendPathSegments(*arrayOf("svod/users/password-regex"))
                    val __extra = "true"
                    req.headers.append("x-add-custom-headers", __extra)
                }
            5 -> {
                url.appendPathSegments(*arrayOf("svod/subscription"))
                    val __extra = "true"
                    req.headers.append("x-add-custom-headers", __extra)
                }
            6 -> {
                url.appendPathSegments(*arrayOf("svod/playheads"))
                    val __extra = "true"
                    req.headers.append("x-add-custom-headers", __extra)
                }
            7 -> {
                // Indexes 7 and 8 are the two paths under profile instead of svod.
                url.appendPathSegments(*arrayOf("profile/isp"))
                    val __extra = "true"
                    req.headers.append("x-add-custom-headers", __extra)
                }
            8 -> {
                url.appendPathSegments(*arrayOf("profile/users/settings/safeMode"))
                    val __extra = "true"
                    req.headers.append("x-add-custom-headers", __extra)
                }
            9 -> {
                url.appendPathSegments(*arrayOf("/svod/subscription/latest"))
                    val __extra = "true"
                    req.headers.append("x-add-custom-headers", __extra)
                }
            10 -> {
                // Index 10 is the bare users path, and indexes 2, 4 and 11 extend it with further
                // segments.
                url.appendPathSegments(*arrayOf("svod/users"))
                    val __extra = "true"
                    req.headers.append("x-add-custom-headers", __extra)
                }
            11 -> {
                url.appendPathSegments(*arrayOf("svod/users/logout"))
                    val __extra = "true"
                    req.headers.append("x-add-custom-headers", __extra)
                }
            else -> {
                // Every index outside 0 to 11, negatives included, reaches this favorites path, so
                // a wrong index still produces a request rather than an error.
                url.appendPathSegments(*arrayOf("svod/accounts/favorites"))
                    val __extra = "true"
                    req.headers.append("x-add-custom-headers", __extra)
                }
        }
    }

}
