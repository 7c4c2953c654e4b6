/*
 * Picks one of eight fixed endpoint paths by an integer kind and attaches a JSON object built by
 * the caller as the request body, along with the custom-headers flag. Like PathConfigurer, an
 * instance is passed to the request builder's url call. The builder it holds must be that same
 * request, so the body and header land on it.
 */
package app.rating

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.http.URLBuilder
import io.ktor.http.path
import kotlinx.serialization.json.JsonObject

// Sets the path of the endpoint selected by [kind] and sends [body] as the request body.
class RequestBodyConfigurer(
    val builder: HttpRequestBuilder,
    val body: JsonObject,
    val kind: Int,
) : (URLBuilder, URLBuilder) -> Unit {
    /**
     * The second URL builder parameter is never read, and the path depends only on the kind.
     */
    override fun invoke(urlBuilder: URLBuilder, it: URLBuilder) {
        when (kind) {
            0 -> {
                urlBuilder.path("profile/ratings/rating-session")
                // The body is sent unchanged, so filling in its fields is left to the caller.
                builder.setBody(body)
                builder.headers.append("x-add-custom-headers", "true")
            }
            1 -> {
                urlBuilder.path("svod/vouchers/activate")
                builder.setBody(body)
                builder.headers.append("x-add-custom-headers", "true")
            }
            2 -> {
                urlBuilder.path("svod/users/state")
                builder.setBody(body)
                builder.headers.append("x-add-custom-headers", "true")
            }
            3 -> {
                urlBuilder.path("svod/playheads")
                builder.setBody(body)
                builder.headers.append("x-add-custom-headers", "true")
            }
            4 -> {
                urlBuilder.path("profile/users/devices")
                builder.setBody(body)
                builder.headers.append("x-add-custom-headers", "true")
            }
            5 -> {
                urlBuilder.path("svod/users/password")
                builder.setBody(body)
                builder.headers.append("x-add-custom-headers", "true")
            }
            6 -> {
                urlBuilder.path("ac/sms/otp/verify")
                builder.setBody(body)
                builder.headers.append("x-add-custom-headers", "true")
            }
            else -> {
                // Kind 7 and above, as well as any negative kind, map to this path.
                urlBuilder.path("ac/sms/send")
                builder.setBody(body)
                builder.headers.append("x-add-custom-headers", "true")
            }
        }
    }
}
