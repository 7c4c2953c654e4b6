package app.stream

import app.content.ContentTypeUtils
import app.util.Analytics
import io.ktor.client.statement.HttpResponse
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.WriterScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.cancel

/** Copies [channel] into a writer and completes [parent] afterwards, cancelling it on failure. */
class ChannelCopier(private val channel: Any?, private val parent: HttpResponse) {

    suspend fun copyTo(destination: WriterScope) {
        try {
            Analytics.copyAndClose(channel as ByteReadChannel, destination.channel)
        } catch (e: CancellationException) {
            parent.cancel(e)
            throw e
        } catch (e: Throwable) {
            parent.cancel(CancellationException("Receive failed", e))
            throw e
        } finally {
            ContentTypeUtils.close(parent)
        }
    }
}
