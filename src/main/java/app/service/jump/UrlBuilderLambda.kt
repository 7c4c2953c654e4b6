/*
 * Function object that the jump service calls with the request's URL builder. It reads neither
 * builder argument and instead writes a JSON body into the captured request. Each variant builds
 * an outer object with the resource name, the service's current app key and a nested params
 * object, then appends the x-add-custom-headers header. The app key and the language are read from
 * the service when invoke runs, not when the object is built.
 */
package app.service.jump

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.URLBuilder
import io.ktor.client.request.setBody
import json.JsonObjectBuilder
import jsonext.putBoolean
import jsonext.putString

/**
 * Fills [request] with the JSON body of one jump endpoint:
 * 0 = content similarity, 1 = configured lane, anything else = search.
 */
class UrlBuilderLambda(
    val request: HttpRequestBuilder,
    val service: JumpRecommendationService,
    val primaryId: String?,
    val query: String?,
    val languageCode: String?,
    val variant: Int,
) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(receiver: URLBuilder, urlBuilder: URLBuilder) {
        when (variant) {
            0 -> {
                val body = JsonObjectBuilder(1)
                body.putString("resource", "contentSimilarity")
                body.putString("appKey", service.appKey)
                val params = JsonObjectBuilder(1)
                // toString turns a null subscriber into the text "null", while contentId is passed
                // on as a nullable value.
                params.putString("subscriberId", primaryId.toString())
                params.putString("contentId", query)
                params.putBoolean("include_premium_content", true)
                params.putString("language", service.resolveLanguage(languageCode))
                body.putElement(params.build(), "params")
                val json = body.build()
                request.setBody(json)
                request.headers.append("x-add-custom-headers", "true")
            }
            1 -> {
                val body = JsonObjectBuilder(1)
                body.putString("resource", "ConfiguredLane")
                body.putString("appKey", service.appKey)
                val params = JsonObjectBuilder(1)
                params.putString("id", primaryId)
                // In this variant query holds the subscriber ID, so a null becomes "null"; id
                // stays nullable.
                params.putString("subscriberId", query.toString())
                params.putString("language", service.resolveLanguage(languageCode))
                body.putElement(params.build(), "params")
                val json = body.build()
                request.setBody(json)
                request.headers.append("x-add-custom-headers", "true")
            }
            else -> {
                val body = JsonObjectBuilder(1)
                body.putString("resource", "search")
                body.putString("appKey", service.appKey)
                val params = JsonObjectBuilder(1)
                var subscriberId = primaryId
                if (subscriberId.isNullOrEmpty()) {
                    subscriberId = null
                }
                // A missing or empty subscriber is sent as the text "null".
                params.putString("subscriberId", subscriberId.toString())
                params.putString("patterns", query)
                params.putString("language", service.resolveLanguage(languageCode))
                // The similarity and search bodies set include_premium_content to true, but the
                // configured-lane body does not.
                params.putBoolean("include_premium_content", true)
                body.putElement(params.build(), "params")
                val json = body.build()
                request.setBody(json)
                request.headers.append("x-add-custom-headers", "true")
            }
        }
    }
}
