/*
 * Sends one POST with the given body and headers and folds the outcome into a Result. A 2xx status
 * yields DataSourceFactoryWrapper with the response text. Any other status yields
 * StateRegistrationException with the error body, which may be null, and code 2. An IOException
 * yields StateRegistrationException with no body and code 1.
 */
package app.playback3

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import http.readText
import http.setHeaders
import http.writeBody
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class HttpPostRequest(
    private val url: URL,
    private val body: String,
    private val connectTimeout: Long?,
    private val headers: Map<String, String>,
) {

    suspend fun send(): Result {
        var connection: HttpURLConnection? = null
        return try {
            connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
            connection.requestMethod = "POST"
            // Without a value the connection keeps its default connect timeout; no read timeout is
            // set here.
            if (connectTimeout != null) {
                connection.connectTimeout = connectTimeout.toInt()
            }
            connection.setHeaders(headers)
            connection.doOutput = true
            connection.writeBody(body)

            val responseCode = connection.responseCode
            if (responseCode in 200..299) {
                val stream = connection.inputStream
                val responseBody = stream.readText()
                DataSourceFactoryWrapper(responseBody)
            } else {
                val responseBody = connection
                    .errorStream
                    ?.readText()
                StateRegistrationException(responseBody, 2)
            }
        } catch (e: IOException) {
            StateRegistrationException(null, 1)
        } finally {
            // Runs on every path, including exceptions other than IOException, which are not
            // caught and propagate.
            connection?.disconnect()
        }
    }
}
