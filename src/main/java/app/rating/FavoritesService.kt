/*
 * Wraps an HTTP client for the account's favorites list. It can add or remove one category by id,
 * list all favorites for the service's locale, and send a DELETE on the whole list, which is
 * reported as a boolean. The add and remove calls build their URLs through PathConfigurer with
 * kinds 8 and 9, while the other calls build them inline.
 */
package app.rating

import app.config.BackendUrl
import app1001.common.service.login.model.AddRemoveFavoriteResponse
import app1001.common.service.login.model.FavoriteItem
import auth.AuthTokenManager
import callbacks.ClientCallbacks
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.put
import io.ktor.http.isSuccess
import io.ktor.http.path
import network.createHttpClient

class FavoritesService(
    authTokenManager: AuthTokenManager,
    val localeCode: String
) {
    /**
     * Built once per service instance and shared by every request method below.
     */
    val client: HttpClient = createHttpClient(
        BackendUrl.resolve("https://api-gateway.example/"),
        mapOf(
            "User-Agent" to "ExampleApp/2.31.3",
            "x-os" to "Android"
        ),
        authTokenManager,
        ClientCallbacks.DEFAULT
    )

    suspend fun addFavorite(categoryId: String): AddRemoveFavoriteResponse {
        return client.put {
            // For example, id "42" with kind 8 gives PUT svod/accounts/favorites/42 with the
            // custom-headers flag.
            url(PathConfigurer(categoryId, this, 8))
        }.body()
    }

    suspend fun getFavorites(): List<FavoriteItem> {
        return client.get {
            url {
                path("svod/accounts/favorites")
                parameters.append("locale", localeCode)
                // `headers` resolves to the outer request builder, because the URL builder has no
                // headers of its own.
                headers.append("x-add-custom-headers", "true")
            }
        }.body()
    }

    suspend fun isSuccessful(): Boolean = client.delete {
        url {
            path("svod/accounts/favorites")
            headers.append("x-add-custom-headers", "true")
        }
    }
        .status
        .isSuccess()

    suspend fun removeFavorite(categoryId: String): AddRemoveFavoriteResponse {
        return client.delete {
            // Kind 9 has no branch of its own, so it falls into the else case and gets the same
            // path as adding.
            url(PathConfigurer(categoryId, this, 9))
        }.body()
    }
}
