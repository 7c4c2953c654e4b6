/*
 * Turns one string into the URL, header and optional JSON body of one of several backend
 * endpoints, chosen by an integer kind. An instance is handed to the request builder's url call,
 * which invokes it with that request's URL builder. The headers and body go to the stored builder,
 * so it must be the same request the url call runs on. Every branch adds the custom-headers flag.
 */
package app.rating

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.http.URLBuilder
import io.ktor.http.path
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

// Configures the endpoint selected by [kind], using [value] as path segment, query parameter or body field.
class PathConfigurer(
    val builder: HttpRequestBuilder,
    val value: String,
    val kind: Int,
) : (URLBuilder, URLBuilder) -> Unit {

    /**
     * Lets callers pass the value first, as FavoritesService does.
     */
    constructor(value: String, builder: HttpRequestBuilder, kind: Int) : this(builder, value, kind)

    /**
     * Only the first URL builder is used, and the second is ignored.
     */
    override fun invoke(urlBuilder: URLBuilder, it: URLBuilder) {
        when (kind) {
            0 -> {
                urlBuilder.path("profile/ratings", value)
                builder.headers.append("x-add-custom-headers", "true")
            }
            1 -> {
                // Here the value becomes the locale query parameter instead of a path segment.
                urlBuilder.parameters.append("locale", value)
                urlBuilder.path("mika/api/dictionaries")
                builder.headers.append("x-add-custom-headers", "true")
            }
            2 -> {
                urlBuilder.path("svod/users/token")
                // Kinds 2, 5 and 7 use a fixed path and send the value inside a one-field JSON
                // object, for example {"videoId": value}.
                builder.setBody(buildJsonObject {
                    put("videoId", value)
                })
                builder.headers.append("x-add-custom-headers", "true")
            }
            3 -> {
                urlBuilder.path("svod/isp", value)
                builder.headers.append("x-add-custom-headers", "true")
            }
            4 -> {
                urlBuilder.path("svod/roya", value)
                builder.headers.append("x-add-custom-headers", "true")
            }
            5 -> {
                urlBuilder.path("/svod/auth/login/magic-link")
                builder.setBody(buildJsonObject {
                    put("magicLinkCode", value)
                })
                builder.headers.append("x-add-custom-headers", "true")
            }
            6 -> {
                urlBuilder.path("svod/consents", value)
                builder.headers.append("x-add-custom-headers", "true")
            }
            7 -> {
                urlBuilder.path("profile/users/settings/safeMode")
                builder.setBody(buildJsonObject {
                    put("value", value)
                })
                builder.headers.append("x-add-custom-headers", "true")
            }
            8 -> {
                urlBuilder.path("svod/accounts/favorites", value)
                builder.headers.append("x-add-custom-headers", "true")
            }
            else -> {
                // Any kind outside 0 to 8, such as 9 from removeFavorite, lands here and gets the
                // same path as kind 8.
                urlBuilder.path("svod/accounts/favorites", value)
                builder.headers.append("x-add-custom-headers", "true")
            }
        }
    }
}
