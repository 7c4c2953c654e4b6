/*
 * A URL callback that, when run, sets the path to profile/ratings plus the id, attaches the JSON
 * body and adds the custom-headers flag to the request builder it holds.
 */
package app.request

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.http.URLBuilder
import io.ktor.http.path
import kotlinx.serialization.json.JsonObject

/**
 * Puts [id] as the last path segment of the endpoint chosen by [kind], sends [body] and flags the
 * request for the custom headers. Kind 14 is the rating of one rating session.
 */
class PathIdBodyBlock(
    val id: String,
    val kind: Int,
    val builder: HttpRequestBuilder,
    val body: JsonObject,
) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(urlBuilder: URLBuilder, it: URLBuilder) {
        // The when has only an else branch, so every kind gets the same path.
        when (kind) {
            else -> urlBuilder.path("profile/ratings", id)
        }
        builder.setBody(body)
        builder.headers.append("x-add-custom-headers", "true")
    }
}
