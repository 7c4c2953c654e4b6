/*
 * Holds the headers, TLS flag and send/receive timestamps of a cached response, built either from
 * a live Response or by reading a line-based record. writeTo emits the same record that the
 * BufferedSource constructor parses: sent time, received time, 1 or 0 for TLS, the header count,
 * then one "name: value" line per header. Cache-Control and Content-Type are parsed from the
 * headers only on first access, through the two loader classes.
 */
package app.cache

import okhttp3.CacheControl
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.Response
import okio.BufferedSink
import okio.BufferedSource

internal class CacheEntry {

    val headers: Headers

    val isTls: Boolean

    private val sentMillis: Long

    private val receivedMillis: Long

    /**
     * The lazy delegate does no locking, so first reads from several threads at once are not
     * coordinated.
     */
    val cacheControl: CacheControl by lazy(LazyThreadSafetyMode.NONE, CacheControlLoader(this))

    val contentType: MediaType? by lazy(LazyThreadSafetyMode.NONE, ContentTypeLoader(this))

    constructor(response: Response) {
        sentMillis = response.sentRequestAtMillis
        receivedMillis = response.receivedResponseAtMillis
        isTls = response.handshake != null
        headers = response.headers
    }

    constructor(source: BufferedSource) {
        sentMillis = source.readUtf8LineStrict(Long.MAX_VALUE).toLong()
        receivedMillis = source.readUtf8LineStrict(Long.MAX_VALUE).toLong()
        // Any positive number counts as TLS, though writeTo only ever writes 1 or 0.
        isTls = source.readUtf8LineStrict(Long.MAX_VALUE).toInt() > 0

        val headersBuilder = Headers.Builder()
        // A count line that is not a number aborts the read with NumberFormatException.
        val headersSize: Int = source.readUtf8LineStrict(Long.MAX_VALUE).toInt()
        var i = 0
        while (i < headersSize) {
            val line = source.readUtf8LineStrict(Long.MAX_VALUE)
            // Split "name: value"; the value keeps its leading whitespace.
            val colon = line.indexOf(':')
            // A header line without a colon aborts the whole read with IllegalArgumentException.
            require(colon != -1) { "Unexpected header: $line" }
            headersBuilder.addUnsafeNonAscii(line.substring(0, colon).trim(), line.substring(colon + 1))
            i++
        }
        headers = headersBuilder.build()
    }

    fun writeTo(sink: BufferedSink) {
        sink.writeDecimalLong(sentMillis)
        // Byte 10 is the newline that readUtf8LineStrict expects at the end of each line when the
        // record is read back.
        sink.writeByte(10)
        sink.writeDecimalLong(receivedMillis)
        sink.writeByte(10)
        sink.writeDecimalLong(if (isTls) 1L else 0L)
        sink.writeByte(10)

        val headersSize = headers.size
        sink.writeDecimalLong(headersSize.toLong())
        sink.writeByte(10)

        val size: Int = headersSize
        var i = 0
        while (i < size) {
            sink.writeUtf8(headers.name(i))
            sink.writeUtf8(": ")
            sink.writeUtf8(headers.value(i))
            sink.writeByte(10)
            i++
        }
    }
}
