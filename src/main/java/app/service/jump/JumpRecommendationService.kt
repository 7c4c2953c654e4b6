/*
 * Sends JSON POST requests to a jump backend through a Ktor client, for similar content,
 * configured lanes and search, and decodes each reply into a typed model. Every fetch method runs
 * the same steps: create a request builder, let a UrlBuilderLambda with variant 0, 1 or 2 write
 * the body and header, set POST, execute, then decode the body with type info built from typeOf.
 * The app key is shared state. It is read once during construction and refreshed on an IO
 * coroutine, and each request copies whatever value it holds when its body is written.
 */
package app.service.jump

import app.jump.model.JumpRecommendations
import app.jump.model.JumpSearchResults
import app.network.createClient
import auth.AuthTokenManager
import callbacks.ClientCallbacks
import config.AppKeyProvider
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.util.reflect.typeInfoImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class JumpRecommendationService(
    baseUrl: String,
    appKeyProvider: AppKeyProvider,
    authTokenManager: AuthTokenManager,
    appVersion: String,
) {
    val httpClient: HttpClient
    var appKey: String

    init {
        // These default headers go with every request, and the User-Agent carries the app version.
        httpClient = createClient(
            baseUrl,
            mapOf(
                "Connection" to "keep-alive",
                "Content-Type" to "application/json",
                "User-Agent" to "1001/$appVersion",
                "platform" to "ANDROID"
            ),
            authTokenManager,
            ClientCallbacks.DEFAULT
        )

        // A failing provider leaves the app key empty.
        appKey = runCatching { appKeyProvider.invoke() as String }.getOrNull() ?: ""
        // This background read overwrites the value set just above, so requests built before it
        // finishes carry the first value, which may be empty.
        CoroutineScope(Dispatchers.IO).launch {
            appKey = runCatching { appKeyProvider.invoke() as String }.getOrNull() ?: ""
        }
    }

    internal fun resolveLanguage(language: String?): String {
        // Only "ar" maps to "arabic"; null, empty or any other code gives "english".
        return if (language == "ar") "arabic" else "english"
    }

    @OptIn(ExperimentalStdlibApi::class)
    suspend fun fetchSimilarContent(
        subscriberId: String?,
        contentId: String?,
        language: String?
    ): JumpRecommendations {
        val request = HttpRequestBuilder()
        // Variant 0 selects the contentSimilarity body. The lambda writes the body before the
        // method is set and reads only the captured request, not the URL builders it is passed.
        val bodyBuilder = UrlBuilderLambda(request, this, subscriberId, contentId, language, 0)
        val url = request.url
        bodyBuilder.invoke(url, url)
        request.method = HttpMethod.Post

        val response = HttpStatement(request, httpClient).execute()
        val call = response.call
        val kType = typeOf<JumpRecommendations>()
        val type = kType.javaType
        val typeInfo = typeInfoImpl(type, JumpRecommendations::class, kType)
        // A null body fails the cast to the non-null model type.
        return call.bodyNullable(typeInfo) as JumpRecommendations
    }

    @OptIn(ExperimentalStdlibApi::class)
    suspend fun fetchConfiguredLane(
        subscriberId: String?,
        id: String?,
        language: String?
    ): JumpRecommendations {
        val request = HttpRequestBuilder()
        // The argument order differs here: id goes first, so the lambda writes it to "id" and
        // writes subscriberId to "subscriberId".
        val bodyBuilder = UrlBuilderLambda(request, this, id, subscriberId, language, 1)
        val url = request.url
        bodyBuilder.invoke(url, url)
        request.method = HttpMethod.Post

        val response = HttpStatement(request, httpClient).execute()
        val call = response.call
        val kType = typeOf<JumpRecommendations>()
        val type = kType.javaType
        val typeInfo = typeInfoImpl(type, JumpRecommendations::class, kType)
        return call.bodyNullable(typeInfo) as JumpRecommendations
    }

    @OptIn(ExperimentalStdlibApi::class)
    suspend fun searchJumps(
        subscriberId: String?,
        patterns: String?,
        language: String?
    ): JumpSearchResults {
        val request = HttpRequestBuilder()
        // Variant 2 selects the search body, where an empty subscriberId is handled the same as a
        // missing one.
        val bodyBuilder = UrlBuilderLambda(request, this, subscriberId, patterns, language, 2)
        val url = request.url
        bodyBuilder.invoke(url, url)
        request.method = HttpMethod.Post

        val response = HttpStatement(request, httpClient).execute()
        val call = response.call
        val kType = typeOf<JumpSearchResults>()
        val type = kType.javaType
        val typeInfo = typeInfoImpl(type, JumpSearchResults::class, kType)
        return call.bodyNullable(typeInfo) as JumpSearchResults
    }
}
