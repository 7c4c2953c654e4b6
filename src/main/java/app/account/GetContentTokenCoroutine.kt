/*
 * Fetches an asset's content token on the IO dispatcher, and a null token becomes an empty string.
 */
package app.account

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AppRepository.getContentToken(
    assetId: String
): Result<String> = withContext(Dispatchers.IO) {
    runCatchingWithLog {
        remoteService.getStarzplayToken(assetId).token.orEmpty()
    }
}
