/*
 * Sits in front of another source and adjusts each spec before passing it on. It fills in a
 * user-agent header when none is set and attaches DataSpecCustomData built from the request
 * context. Reads, close, URI, response headers and response code go straight to the upstream.
 */
package app.player.media

import android.net.Uri
import app.player.drm.InitDataType
import app.player.logging.PlayerLogger
import app.player.source.RequestContext
import com.bitmovin.player.api.PlayerConfig
import com.google.common.collect.ImmutableMap
import java.io.InterruptedIOException
import java.io.UnsupportedEncodingException
import n2.B_2
import t2.C_2
import t2.J_2
import t2.n_2

internal class UserAgentDataSource constructor(
    userAgent: String,
    keyData: RequestContext,
    baseDataSource: C_2,
    playerConfig: PlayerConfig,
    logger: PlayerLogger
) :
    C_2 {
    private val userAgent: String
    private val keyData: RequestContext
    private val upstream: C_2
    private val playerConfig: PlayerConfig
    /**
     * It can be set from outside, and a only checks it for null.
     */
    var initData: ByteArray? = null

    init {
        upstream = baseDataSource
        this.userAgent = userAgent
        this.keyData = keyData
        this.playerConfig = playerConfig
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
    override fun a(originalDataSpec: n_2): Long {
        var dataSpec = originalDataSpec
        val headers = dataSpec.e
        // The lookup uses the exact lowercase key "user-agent". Example: a missing header, or one
        // set to "", is replaced by userAgent, while any non-empty value is kept.
        val currentUserAgent = headers["user-agent"] as String?
        if (currentUserAgent == null || currentUserAgent.length <= 0) {
            // Any existing blank entry is filtered out first, because ImmutableMap.Builder.build
            // throws on duplicate keys.
            val map = ImmutableMap.Builder<String, String>().putAll(headers.filterKeys { it != "user-agent" }).put("user-agent", userAgent).build()
            val headersBuilder = dataSpec.a()
            headersBuilder.e = map
            dataSpec = headersBuilder.a()
        }

        val customData = dataSpec.j
        // Custom data of any other type is rejected with IllegalStateException. Null, or an
        // existing DataSpecCustomData, is accepted and then replaced by one that holds keyData.
        if (customData != null && customData !is DataSpecCustomData) {
            throw IllegalStateException("DataSpec customData must be of type DataSpecCustomData")
        }

        val builder = dataSpec.a()
        builder.j = DataSpecCustomData(keyData)
        val requestSpec = builder.a()
        val url = requestSpec.a.toString()
        val requestHeaders = requestSpec.e
        val httpMethod = requestSpec.c
        if (initData != null) {
            val initDataType = InitDataType.PsshBox
        }

        playerConfig.h
        val bytesOpened: Long = upstream.a(requestSpec)
        playerConfig.h
        playerConfig.j.z.contains(keyData)
        return bytesOpened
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
