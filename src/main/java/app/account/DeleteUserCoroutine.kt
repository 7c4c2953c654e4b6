/*
 * Deletes the account through the HTTP client of the favourites store client.
 */
package app.account

import app.rating.UrlPathBlock
import io.ktor.client.request.delete
import io.ktor.client.request.url

/** DELETE svod/users: deletes the signed-in user's account on the backend. */
suspend fun AppRepository.deleteUser(): Result<Unit> = runCatchingWithLog {
    // UrlPathBlock of kind 10 builds the request URL.
    getRemoteService().httpClient.delete { url(UrlPathBlock(this, 10)) }
    // The response is discarded, so a success carries Unit.
    Unit
}
