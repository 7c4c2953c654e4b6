/*
 * Runs a stream-reading block in a child coroutine and closes the stream if that read is
 * cancelled.
 */
package app.fetch

import java.io.InputStream
import java.util.concurrent.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Reads [stream] with [block] in a child coroutine and closes the stream when the read is cancelled.
 */
class StreamCloser internal constructor(
    private val block: ReadStreamBlock,
    private val stream: InputStream,
) {
    suspend fun read(): Any? = coroutineScope {
        try {
            async {
                block.invoke(stream)
            }.await()
        } catch (e: CancellationException) {
            // The stream is closed before the cancellation is rethrown, so the caller's scope
            // still sees the cancellation.
            stream.close()
            throw e
        }
    }
}
