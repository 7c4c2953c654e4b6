/*
 * Builds the downloader for one download request on top of b_2, whose constructor receives the
 * executor and a cached data source made from the HTTP factory and the license helper. WebVTT
 * requests become a ThumbnailDownloader that writes into the content's directory. Other requests
 * are classified by z_2.K from their URI and MIME type. Types 0, 1 and 2 are built reflectively
 * from the constructor stored in b_2.c, type 4 is built directly as J2.u_2, and any other type
 * throws IllegalArgumentException. Each downloader receives the inherited a and b.
 */
package app.download

import A2.t_2
import J2.b_2
import J2.r_2
import androidx.media3.exoplayer.offline.DownloadRequest
import app.mediasource.MediaSourceFactory
import app.player.download.getDirectoryPath
import app.thumbnail.ThumbnailDownloader
import com.bitmovin.player.offline.OfflineContent
import com.google.common.collect.ImmutableList
import com.google.common.collect.ImmutableMap
import java.io.File
import java.lang.reflect.Constructor
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.ThreadPoolExecutor
import n2.U_2
import n2.n_2
import n2.o_2
import n2.p
import n2.q_2
import n2.x_2
import q2.z_2
import u2.v_2

class DownloaderFactory(
    val content: OfflineContent,
    offlineLicenseHelper: v_2,
    httpDataSourceFactory: W0.a_2,
    executor: ThreadPoolExecutor
) : b_2(
    MediaSourceFactory.createCachedSource(
        httpDataSourceFactory,
        offlineLicenseHelper,
        false
    ),
    executor
) {

    fun createDownloader2(downloadRequest: DownloadRequest): r_2 {
        val mimeType = downloadRequest.mimeType
        // The MIME type is compared exactly, so a null type or any other spelling goes to the
        // content-type path.
        return if ("text/vtt" == mimeType) {
            val file = File(
                content.getDirectoryPath(),
                "thumb"
            )
            // For a content directory D the target is D/thumb/thumb.vtt; this code creates no
            // directory.
            val file2 = File(file, "thumb.vtt")
            ThumbnailDownloader(
                downloadRequest.uri,
                file2,
                a
            )
        } else {
            val contentType: Int = z_2.K(
                downloadRequest.uri,
                mimeType
            )
            when (contentType) {
                0, 1, 2 -> {
                    // A type with no registered constructor fails with an IllegalStateException
                    // that names the type.
                    val constructor = b_2.c.get(contentType) as Constructor<*>?
                        ?: throw IllegalStateException(
                            "Module missing for content type $contentType"
                        )
                    val builder = E.a_2()
                    U_2()
                    Collections.emptyList<Any>()
                    val singletonImmutableList: ImmutableList<Any> = ImmutableList.of()

                    val mediaSource = t_2()
                    val mediaItem = q_2.a
                    // Stream keys are copied into an unmodifiable list; null or empty keys give an
                    // empty list.
                    val trackSelectionFactory = downloadRequest.streamKeys?.let {
                        if (it.isEmpty()) Collections.emptyList()
                        else Collections.unmodifiableList(ArrayList(it))
                    } ?: Collections.emptyList()
                    // A null URI leaves this value null, and it is passed on as null.
                    val mediaItemBuilderHelper = downloadRequest.uri?.let { uri ->
                        p(
                            uri, null, null,
                            trackSelectionFactory,
                            downloadRequest.customCacheKey, singletonImmutableList,
                            null, -9223372036854775807L
                        )
                    }
                    val mediaSourceRequest = n2.u_2(
                        "",
                        n_2(builder),
                        mediaItemBuilderHelper,
                        o_2(mediaSource),
                        x_2.B,
                        mediaItem
                    )
                    // Any failure in the reflective call, including an exception thrown by the
                    // constructor itself, is rethrown as an IllegalStateException with the
                    // original exception as its cause.
                    try {
                        constructor.newInstance(
                            mediaSourceRequest,
                            a,
                            b
                        ) as r_2
                    } catch (e: Exception) {
                        throw IllegalStateException(
                            "Failed to instantiate downloader for content type $contentType",
                            e
                        )
                    }
                }

                // Type 4 builds the same kind of request but always with an empty stream-key list,
                // so the request's own stream keys are not passed on.
                4 -> {
                    val builder = E.a_2()
                    ImmutableMap.of<Any, Any>()
                    ImmutableList.of<Any>()
                    J2.u_2(
                        n2.u_2(
                            "",
                            n_2(builder),
                            downloadRequest.uri?.let { uri ->
                                p(
                                    uri, null, null,
                                    Collections.emptyList(),
                                    downloadRequest.customCacheKey, ImmutableList.of(),
                                    null, -9223372036854775807L
                                )
                            },
                            o_2(t_2()),
                            x_2.B,
                            q_2.a), a, b
                    )
                }

                else -> throw IllegalArgumentException(
                    "Unsupported type: $contentType"
                )
            }
        }
    }
}
