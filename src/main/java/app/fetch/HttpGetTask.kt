/*
 * Performs one instrumented GET to the URL held in the request's licenseJson and turns the
 * exchange into an Outcome. A 2xx body becomes Success, any other status becomes Failure with the
 * error body and code, and an IOException becomes Failure with code 0.
 */
package app.fetch

import app.drm.ClearKeyRequest
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import errors.HttpRequestError
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import outcome.Failure
import outcome.Outcome
import outcome.Success
import streams.readStreamAsString

/**
 * Sends a GET request and returns the response body, or the error body with its status code.
 */
internal class HttpGetTask(
    private val request: ClearKeyRequest
) {
    suspend fun invokeSuspend(): Outcome<String, HttpRequestError> {
        var connection: HttpURLConnection? = null
        return try {

            connection = FirebasePerfUrlConnection.instrument(
                URL(request.licenseJson).openConnection()
            ) as HttpURLConnection
            connection.requestMethod = "GET"
            // Reading responseCode sends the request, so the status 0 used in the catch marks that
            // no HTTP status was obtained.
            val responseCode = connection.responseCode
            if (responseCode in 200..299) {
                Success(connection.inputStream.readStreamAsString())
            } else {
                Failure(
                    HttpRequestError(
                        connection.errorStream.readStreamAsString(),
                        responseCode
                    )
                )
            }
        } catch (e: IOException) {
            Failure(HttpRequestError(e.message ?: "Unknown error", 0))
        } finally {
            // This runs on every path, so the connection is released even after a failure.
            connection?.disconnect()
        }
    }
}
