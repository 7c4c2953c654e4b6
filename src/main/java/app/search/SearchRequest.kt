/*
 * Adds a search call to the gateway client that posts to the endpoint URL named in the
 * configuration, not through a path block. It decodes the answer as jump search results and marks
 * the request with the custom-headers flag.
 */
package app.search

import app.jump.model.JumpSearchResults
import app.network.CUSTOM_HEADERS_FLAG
import app.rating.ApiClient
import app1001.common.domain.model.mika.Search
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

/**
 * POST to the search endpoint the configuration names ([Search.endpointUrl]) with the body
 * {resource: "search", appKey, params {subscriberId, patterns, language, include_premium_content}};
 * a missing subscriber is sent as the text "null" and only the locale "ar" asks for Arabic.
 */
suspend fun ApiClient.searchJumps(search: Search, subscriberId: String?, patterns: String, locale: String): JumpSearchResults =
    httpClient.post {
        url(search.endpointUrl)
        contentType(ContentType.Application.Json)
        setBody(buildJsonObject {
            put("resource", "search")
            put("appKey", search.appKey)
            putJsonObject("params") {
                // takeIf turns an empty id into null, so "" and null both become the text "null",
                // while "42" stays "42".
                put("subscriberId", subscriberId?.takeIf { it.isNotEmpty() }.toString())
                put("patterns", patterns)
                // Any locale other than exactly "ar", including "ar-EG" or an empty one, gets
                // english.
                put("language", if (locale == "ar") "arabic" else "english")
                put("include_premium_content", true)
            }
        })
        headers.append(CUSTOM_HEADERS_FLAG, "true")
    }.body()
