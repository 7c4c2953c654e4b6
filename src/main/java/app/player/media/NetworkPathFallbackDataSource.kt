/*
 * Passes every call straight to the upstream source. The one exception is a spec whose dataSpec.a
 * text begins with a double slash: that spec gets a scheme before it is passed on, and a second
 * scheme is tried if the first attempt fails.
 */
package app.player.media

import android.net.Uri
import app.player.logging.LogCategory
import app.player.logging.PlayerLogger
import app.player.util.DataSpecUtils
import java.io.IOException
import java.io.InterruptedIOException
import java.io.UnsupportedEncodingException
import n2.B_2
import t2.C_2
import t2.J_2
import t2.n_2

internal class NetworkPathFallbackDataSource constructor(dataSource: C_2, eventLogger: PlayerLogger) : C_2 {
    private val upstream: C_2
    private val eventLogger: PlayerLogger

    init {
        upstream = dataSource
        this.eventLogger = eventLogger
    }

    override fun c(transferListener: J_2) {
        upstream.c(transferListener)
    }

    @Throws(
        InterruptedIOException::class,
        UnsupportedEncodingException::class,
        B_2::class,
        t2.j_2::class,
        u2.c_2::class
    )
    override fun a(dataSpec: n_2): Long {
        // Network-path references ("//host/path") are tried over https first
        if (!dataSpec.a.toString().startsWith("//")) {
            return upstream.a(dataSpec)
        } else {
            try {
                return upstream.a(DataSpecUtils.withScheme(dataSpec, "https"))
            } catch (exception: IOException) {
                eventLogger.d(LogCategory.General, "Network-path reference URI could not be reached over https, falling back to http.")
                return upstream.a(DataSpecUtils.withScheme(dataSpec, "http"))
            }
        }
    }

    override fun getUri(): Uri? {
        return upstream.uri
    }

    override fun getResponseHeaders(): Map<String, List<String>> {
        return upstream.responseHeaders
    }

    override fun close() {
        upstream.close()
    }

    override fun getResponseCode(): Int {
        return upstream.responseCode
    }

    @Throws(
        InterruptedIOException::class,
        UnsupportedEncodingException::class,
        B_2::class,
        t2.j_2::class,
        u2.c_2::class
    )
    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        return upstream.read(buffer, offset, length)
    }
}
