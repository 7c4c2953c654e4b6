package network

import auth.AuthTokenManager
import callbacks.ClientCallbacks
import io.ktor.client.HttpClient

/** The gateway client of [app.network.createClient], for the favourites service. */
fun createHttpClient(
    baseUrl: String,
    headers: Map<String, String>,
    authTokenManager: AuthTokenManager,
    callbacks: ClientCallbacks,
): HttpClient = app.network.createClient(baseUrl, headers, authTokenManager, callbacks)
