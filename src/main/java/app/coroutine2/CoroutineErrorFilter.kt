package app.coroutine2

import http.HttpStatusCode
import app.stream.ApiException

object CoroutineErrorFilter {

    /** Runs [block] and returns null instead of failing when the request answered "not found". */
    suspend fun <T> runSuppressingError(block: suspend () -> T): T? {
        return try {
            block()
        } catch (e: ApiException) {
            // Only a not-found status becomes null; any other ApiException is rethrown unchanged,
            // and other exception types pass through uncaught.
            if (e.error.code() == HttpStatusCode.NotFound) {
                null
            } else {
                throw e
            }
        }
    }

}
