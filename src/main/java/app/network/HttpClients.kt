/*
 * Builds the Ktor clients the app uses to reach its backends. Both kinds share baseSetup: base
 * URL, fixed headers, 30 second timeouts, exceptions on error statuses and lenient JSON. The
 * gateway client adds two plugins. The custom-header plugin turns a marker header into the user's
 * bearer token. The Auth plugin loads the stored tokens and refreshes them through the exchange
 * endpoint.
 */
package app.network

import app.auth.AuthTokenManager2
import app1001.common.domain.model.login.AuthTokensResponse
import callbacks.ClientCallbacks
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.call.body
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.api.ClientPlugin
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.plugins.auth.providers.bearer
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.get
import io.ktor.http.HttpHeaders
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule

/** Request header that asks [customHeadersPlugin] to add the signed-in user's headers. */
const val CUSTOM_HEADERS_FLAG = "x-add-custom-headers"

/**
 * This path is relative, so it resolves against the base URL set in defaultRequest.
 */
private const val TOKEN_EXCHANGE_PATH = "svod/users/auth/exchange"
private const val TIMEOUT_MILLIS = 30_000L

fun backendJson(module: SerializersModule = EmptySerializersModule()): Json = Json {
    // Fields the models lack are skipped instead of failing the decode.
    ignoreUnknownKeys = true
    isLenient = true
    // Null properties are left out when encoding, and missing nullable fields decode as null.
    explicitNulls = false
    // A null or unknown enum value for a non-null property that has a default takes the default.
    coerceInputValues = true
    serializersModule = module
}

/**
 * Reacts to `x-add-custom-headers: true`: the flag itself never goes on the wire; a flagged request
 * gets `Authorization: Bearer <auth token>` (replacing any earlier value) while a user is signed in.
 */
fun customHeadersPlugin(authTokenManager: AuthTokenManager2): ClientPlugin<Unit> =
    createClientPlugin("CustomHeaders") {
        onRequest { request, _ ->
            val flagged = request.headers[CUSTOM_HEADERS_FLAG]
            if (flagged != null) {
                // The marker is dropped whatever its value. A flag of false therefore only removes
                // itself.
                request.headers.remove(CUSTOM_HEADERS_FLAG)
                val token = authTokenManager.authToken
                // Matching ignores case, so TRUE works too. With no stored token, an existing
                // Authorization header stays.
                if (flagged.equals("true", ignoreCase = true) && token.isNotEmpty()) {
                    // Removing first leaves exactly one Authorization value, since append would
                    // otherwise add a second one.
                    if (request.headers.contains(HttpHeaders.Authorization)) {
                        request.headers.remove(HttpHeaders.Authorization)
                    }
                    request.headers.append(HttpHeaders.Authorization, "Bearer $token")
                }
            }
        }
    }

/** Default request (base URL and fixed headers), timeout, error statuses thrown, JSON bodies. */
private fun HttpClientConfig<*>.baseSetup(baseUrl: String, headers: Map<String, String>, json: Json) {
    defaultRequest {
        url(baseUrl)
        headers.forEach { (name, value) -> this.headers.append(name, value) }
    }
    install(HttpTimeout) {
        requestTimeoutMillis = TIMEOUT_MILLIS
        connectTimeoutMillis = TIMEOUT_MILLIS
        socketTimeoutMillis = TIMEOUT_MILLIS
    }
    // Ktor then throws on non-success response statuses instead of returning them.
    expectSuccess = true
    install(ContentNegotiation) { json(json) }
}

/**
 * The client for the app's gateway: base URL and headers on every request, the custom header
 * plugin and bearer auth that, on a 401, exchanges the stored refresh token for new tokens
 * (GET svod/users/auth/exchange) and stores them.
 */
fun createClient(
    baseUrl: String,
    headers: Map<String, String>,
    authTokenManager: AuthTokenManager2,
    callbacks: ClientCallbacks = ClientCallbacks.DEFAULT,
    serializersModule: SerializersModule = EmptySerializersModule(),
): HttpClient = HttpClient(OkHttp) {
    val json = backendJson(serializersModule)
    baseSetup(baseUrl, headers, json)
    install(customHeadersPlugin(authTokenManager))
    install(Auth) {
        bearer {
            loadTokens {
                val access = authTokenManager.authToken
                // An empty stored access token yields no tokens, so requests start without a
                // bearer header.
                if (access.isEmpty()) null else BearerTokens(access, authTokenManager.refreshToken)
            }
            refreshTokens {
                // The refresh token of the tokens in use comes first and the stored one is the
                // fallback. With neither, no refresh is tried.
                val signInToken = oldTokens?.refreshToken?.takeIf { it.isNotEmpty() }
                    ?: authTokenManager.refreshToken.takeIf { it.isNotEmpty() }
                    ?: return@refreshTokens null
                try {
                    val tokens = client.get(TOKEN_EXCHANGE_PATH) {
                        // Keeps the exchange request itself from triggering another refresh on a
                        // 401.
                        markAsRefreshTokenRequest()
                        bearerAuth(signInToken)
                    }.body<AuthTokensResponse>()
                    authTokenManager.setAuthTokens(tokens.resetToken, tokens.authToken, tokens.refreshToken)
                    callbacks.onTokensRefreshed(tokens)
                    val access = tokens.authToken
                    // An empty or missing access token in the reply ends the refresh with no
                    // tokens.
                    if (access.isNullOrEmpty()) null else BearerTokens(access, tokens.refreshToken.orEmpty())
                } catch (e: Exception) {
                    // Because expectSuccess is on, an error status from the exchange lands here,
                    // along with network and parsing failures.
                    callbacks.onRefreshFailed(e)
                    null
                }
            }
        }
    }
}

/** Clients for hosts outside the gateway (the ISP sign-in URLs): no stored tokens, no refresh. */
object AuthTokenRefresher {
    fun createClient(url: String, headers: Map<String, String>): HttpClient = HttpClient(OkHttp) {
        // This client has no custom-header plugin and no Auth, so no token is ever added or
        // refreshed.
        baseSetup(url, headers, backendJson())
    }
}
