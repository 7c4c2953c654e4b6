/*
 * Wraps a request body as ReadChannelContent: one constructor takes a ByteReadChannel and the
 * other an InputStream. Both take Content-Length from the request headers and default the content
 * type to application/octet-stream. readFrom returns the channel itself, or adapts the stream on
 * the IO dispatcher using ktor's byte array pool.
 */
package app.stream

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.content.OutgoingContent
import io.ktor.util.pipeline.PipelineContext
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.jvm.javaio.toByteReadChannel
import io.ktor.utils.io.pool.ByteArrayPool
import kotlinx.coroutines.Dispatchers
import java.io.InputStream

/** Body backed either by a [ByteReadChannel] (variant 0) or an [InputStream] (variant 1). */
class StreamContent : OutgoingContent.ReadChannelContent {
    val variant: Int
    val source: Any
    override val contentLength: Long?
    override val contentType: ContentType

    /**
     * The pipeline's context must be the HttpRequestBuilder, or the cast throws.
     */
    constructor(context: PipelineContext<*, *>, contentType: ContentType?, channel: Any) : super() {
        this.variant = 0
        this.source = channel
        val length: String? = (context.context as HttpRequestBuilder).headers[HttpHeaders.ContentLength]
        // A missing header leaves the length null, meaning unknown. A non-numeric value throws
        // NumberFormatException from toLong.
        this.contentLength = length?.toLong()
        this.contentType = contentType ?: ContentType.Application.OctetStream
    }

    constructor(context: HttpRequestBuilder, contentType: ContentType?, inputStream: Any) : super() {
        this.variant = 1
        this.source = inputStream
        val length: String? = context.headers[HttpHeaders.ContentLength]
        this.contentLength = length?.toLong()
        this.contentType = contentType ?: ContentType.Application.OctetStream
    }

    override fun readFrom(): ByteReadChannel {
        return when (variant) {
            0 -> source as ByteReadChannel
            else -> (source as InputStream).toByteReadChannel(Dispatchers.IO, ByteArrayPool)
        }
    }
}
