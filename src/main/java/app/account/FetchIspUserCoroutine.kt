/*
 * Loads the ISP user from the given URL, sending the token as a bearer Authorization header.
 */
package app.account

import app.network.AuthTokenRefresher
import app1001.common.domain.model.subscription.IspUserResponse
import io.ktor.client.call.body
import io.ktor.client.request.get

suspend fun fetchIspUser(token: String, url: String): Result<IspUserResponse> {
    return runCatchingWithLog {
        val client = AuthTokenRefresher.createClient(url, mapOf("Authorization" to "Bearer $token"))
        // The response body is decoded straight into IspUserResponse.
        client.get {}.body<IspUserResponse>()
    }
}
