/*
 * Fills in a Ktor request for one of six endpoints chosen by index. It appends the path, adds
 * query parameters or a JSON body built from first and second, and on every branch appends
 * x-add-custom-headers with the value "true". The class is a two-argument function over
 * URLBuilder, and invoke writes only to its first argument. The secondary constructor fixes index
 * to 1 and takes first before the request.
 */
package app.rating

import app.phone.PhoneUtils
import io.ktor.http.appendPathSegments
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.http.URLBuilder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Builds the URL, query parameters and JSON body for the request chosen by [index],
 * using [first] and [second] as that request's two values.
 */
class UrlParamsBlock(@JvmField val request: HttpRequestBuilder, @JvmField val first: String, @JvmField val second: String, @JvmField val index: Int) : Function2<URLBuilder, URLBuilder, Unit> {

    /**
     * Index 1 is the layouts request, so first becomes the layout path segment and second the
     * locale.
     */
    constructor(first: String, request: HttpRequestBuilder, second: String) : this(request, first, second, 1)

    /**
     * Headers are appended, not replaced, so invoking this twice on one request adds the header
     * twice.
     */
    override fun invoke(url: URLBuilder, it: URLBuilder) {
            val req = request
        when (index) {
            0 -> {
                // Index 0 posts isp and username, and the LinkedHashMap's insertion order fixes
                // the key order in the body.
                url.appendPathSegments(*arrayOf("svod/users/ispEligible"))
                val body = LinkedHashMap<String, JsonElement>()
                    body["isp"] = JsonPrimitive(first)
                    body["username"] = JsonPrimitive(second)
                    val root = JsonObject(body)
                    req.setBody(root)
                    val __extra = "true"
                    req.headers.append("x-add-custom-headers", __extra)
                }
            1 -> {
                // Locale goes in the query and first becomes its own segment, so first "home" with
                // second "en" appends mika/api/layouts/home with locale=en.
                url.parameters.append("locale", second)
                url.appendPathSegments(*arrayOf("mika/api/layouts", first))
                    val __extra = "true"
                    req.headers.append("x-add-custom-headers", __extra)
                }
            2 -> {
                // The escaped dollar sign keeps a literal $, so the parameter name is
                // filters[contentId][$eq].
                url.parameters.append("filters[contentId][\$eq]", first)
                url.parameters.append("locale", second)
                url.appendPathSegments(*arrayOf("mika/api/assets"))
                    val __extra = "true"
                    req.headers.append("x-add-custom-headers", __extra)
                }
            3 -> {
                // Uses the same assets path as index 2, but filters by series id and pins
                // assetTypeInternal to season.
                url.parameters.append("filters[seriesId][\$eq]", first)
                url.parameters.append("filters[assetTypeInternal][\$eq]", "season")
                url.parameters.append("locale", second)
                url.appendPathSegments(*arrayOf("mika/api/assets"))
                    val __extra = "true"
                    req.headers.append("x-add-custom-headers", __extra)
                }
            4 -> {
                // Index 4 sends scheme and pid as the body, with no query parameters.
                url.appendPathSegments(*arrayOf("svod/aggregation/sp"))
                val body = LinkedHashMap<String, JsonElement>()
                    body["scheme"] = JsonPrimitive(first)
                    body["pid"] = JsonPrimitive(second)
                    val root = JsonObject(body)
                    req.setBody(root)
                    val __extra = "true"
                    req.headers.append("x-add-custom-headers", __extra)
                }
            else -> {
                // Any index other than 0 to 4 lands here and becomes a login request. first passes
                // through PhoneUtils.jsonV before it fills mobileNumber, while second is sent
                // unchanged as password.
                url.appendPathSegments(*arrayOf("svod/users/login"))
                val body = LinkedHashMap<String, JsonElement>()
                body["mobileNumber"] = JsonPrimitive(PhoneUtils.jsonV(first))
                    body["password"] = JsonPrimitive(second)
                    val root = JsonObject(body)
                    req.setBody(root)
                    val __extra = "true"
                    req.headers.append("x-add-custom-headers", __extra)
                }
        }
    }

}
