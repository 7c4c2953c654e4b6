/*
 * Bridges a response body into a WriterScope's channel and ties the response's job to the copy's
 * outcome: the catch blocks cancel that job before rethrowing, and the finally block completes it
 * on every exit.
 */
package app.stream

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import io.ktor.utils.io.copyAndClose
import io.ktor.client.statement.HttpResponse
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.WriterScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.cancel

/** Copies [channel] into a writer and completes [parent] afterwards, cancelling it on failure. */
class ChannelCopier(private val channel: Any?, private val parent: HttpResponse) {

    suspend fun copyTo(destination: WriterScope) {
        try {
            (channel as ByteReadChannel).copyAndClose(destination.channel)
        } catch (e: CancellationException) {
            parent.cancel(e)
            throw e
        } catch (e: Throwable) {
            // Other errors reach the response wrapped in a CancellationException, while the caller
            // still gets the original error.
            parent.cancel(CancellationException("Receive failed", e))
            throw e
        } finally {
            (parent.coroutineContext[Job] as CompletableJob).complete()
        }
    }
}
