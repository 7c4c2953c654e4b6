/*
 * Fetches an auth token from the given URL using an AuthTokenRefresher client with a JSON content
 * type.
 */
package app.account

import app.network.AuthTokenRefresher
import app1001.common.domain.model.subscription.AuthTokenResponse
import io.ktor.client.call.body
import io.ktor.client.request.get

suspend fun fetchAuthToken(url: String): Result<String> = runCatchingWithLog {
    val client = AuthTokenRefresher.createClient(url, mapOf("Content-Type" to "application/json"))
    val response = client.get {}.body<AuthTokenResponse>()
    // A null token gives a placeholder string.
    response.token ?: "un_known"
}
