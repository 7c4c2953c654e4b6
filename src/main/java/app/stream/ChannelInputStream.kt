/*
 * Delegates reads and available() to the wrapped InputStream, so that closing this stream also
 * ends the job of the HTTP response behind the pipeline call.
 */
package app.stream

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import io.ktor.client.call.HttpClientCall
import io.ktor.util.pipeline.PipelineContext
import java.io.InputStream

class ChannelInputStream(val channel: InputStream, val owner: PipelineContext<*, *>) : InputStream() {

    public override fun available(): Int {
        return this.channel.available()
    }

    /**
     * The owner's context must be an HttpClientCall; otherwise the cast throws after the stream
     * has already been closed.
     */
    public override fun close() {
        super.close()
        this.channel.close()
        ((this.owner.context as HttpClientCall).response.coroutineContext[Job] as CompletableJob).complete()
    }

    public override fun read(): Int {
        return this.channel.read()
    }

    public override fun read(array: ByteArray, offset: Int, length: Int): Int {
        return this.channel.read(array, offset, length)
    }
}
