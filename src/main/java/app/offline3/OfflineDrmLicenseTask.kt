/*
 * Decides whether an offline content item has a usable DRM license, and fetches, renews or
 * replaces the license kept in the content's ".drm" file. run() calls acquireLicense() and passes
 * the result, or an error code mapped from the thrown exception, to the listener. acquireLicense()
 * reads any stored key set, clears it when no tracks remain, and checks its remaining duration.
 * Depending on the config it then runs the stored key set through a helper, or runs a second
 * helper step and downloads a fresh license. A fresh license comes from acquireLicenseForSource(),
 * which loads the DASH, HLS or Smooth manifest to find a format carrying DRM init data and writes
 * the new key set (or null) back to the store.
 */
package app.offline3

import C2.D_2
import C2.E_2
import C2.K_2

import P2.w_2

import T2.s_2

import android.net.Uri
import android.util.Base64

import androidx.media3.common.Format
import androidx.media3.common.StreamKey
import androidx.media3.exoplayer.hls.HlsMediaSource

import cachesource.CacheDataSourceFactories

import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.drm.DrmConfig
import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.offline.OfflineContent

import dashparser.DashParser

import dashutil.DashFormats

import datasource.OfflineDataSourceFactory

import drmerror.UnsupportedDrmException

import drmhelper.OfflineLicenseHelpers

import drmsession.OfflineDrmSessionManager

import drmstore.DrmFileStore

import errorcode.DrmErrorCode
import errorcode.FileErrorCode
import errorcode.GeneralErrorCode

import java.io.DataInputStream
import java.io.File
import java.io.IOException
import java.util.Collections

import offlinecallbacks.OfflineCallbacks

import offlineerror.OfflineErrorCallbacks

import offlinefiles.DownloadHelperEnvironment
import offlinefiles.OfflineFiles
import offlinefiles.OfflineTrackTypes

import offlinelistener.OfflineStateListener

import offlinesource.SourceEventContext
import offlinesource.SourceEventEmitter
import offlinesource.createMediaItemSource
import offlinesource.use

import q2.z_2

import t2.H_2

import transfer.TransferDelegate

/**
 * Runs once on a worker thread. Results and errors reach the caller only through the listener, so
 * it must be set before run() is called.
 */
class OfflineDrmLicenseTask(
    private val content: OfflineContent,
    private val userAgent: String,
    private val streamKeys: List<StreamKey>?,
    private val dataSourceFactory: com.google.firebase.perf.transport.a_2,
    callbacks: androidx.core.view.h_2,
    additionalCallbacks: androidx.core.view.h_2,
    private val errorCallbacks: OfflineErrorCallbacks,
) : Runnable {
    var listener: OfflineStateListener? = null
    private val allowEmptyRelease = true

    /**
     * Exceptions are mapped case by case. For example, the "Unsupported drm file version" error is
     * an IOException, so it is reported as FileAccessDenied with its message. An out-of-range DASH
     * stream index is none of the listed types, so it is reported as General with no arguments. If
     * the listener is null, failures are only printed.
     */
    override fun run() {
        try {
            val canPlay = acquireLicense()
            listener?.onDrmLicenseResult(content.c, canPlay)
        } catch (exception: Exception) {
            exception.printStackTrace()
            val stateListener = listener ?: return
            val contentId = content.c
            val (errorCode, errorArgs) = when (exception) {
                is C2.j_2 -> DrmErrorCode.DrmGeneral to arrayOf(exception.message.orEmpty())
                is IOException -> FileErrorCode.FileAccessDenied to arrayOf(exception.message.orEmpty())
                is UnsupportedDrmException -> DrmErrorCode.DrmUnsupported to arrayOf<String>()
                else -> GeneralErrorCode.General to arrayOf<String>()
            }
            (stateListener.callbacks as OfflineCallbacks).errorCallback.invoke(contentId, errorCode, errorArgs)
        }
    }

    /**
     * Returns true when a usable license was kept or newly stored, and false when the content is
     * unsuitable, no longer licensed, or has a license without expiry.
     */
    private fun acquireLicense(): Boolean {
        val sourceConfig = content.a
        // Only HLS with an explicit key list is checked here. Keys with groupIndex 1 and 2 give a
        // count of 0, so the task reports false straight away.
        if (
            sourceConfig.b == SourceType.Hls &&
            streamKeys != null &&
            streamKeys.count { it.groupIndex == 0 } == 0
        ) {
            // no HLS variant stream is selected
            listener?.onDrmLicenseResult(content.c, false)
            return false
        }
        // Without a DRM config, or when its b differs from WidevineConfig.h, false is returned
        // without reading or touching the stored file.
        val drmConfig = sourceConfig.i
            ?.takeIf { it.b == WidevineConfig.h }
            ?: return false

        val trackStateFile = OfflineFiles.trackStateFile(content)
        val groups = androidx.dynamicanimation.animation.h_2(trackStateFile, 19).D(*OfflineTrackTypes.all)
        val drmFile = File(OfflineFiles.contentFolder(content), ".drm")
        val streamDrmFile = DrmFileStore(drmFile)
        // The stored layout is an int version (only 0 or below is accepted), an int length, and
        // then that many Base64 bytes. For example, 24 bytes without padding decode to an 18-byte
        // key set.
        val offlineData = if (!drmFile.exists()) {
            null
        } else {
            val fileStream = (streamDrmFile.atomicFile as androidx.dynamicanimation.animation.h_2).X()
            DataInputStream(fileStream).use { input ->
                val version = input.readInt()
                if (version > 0) {
                    throw IOException("Unsupported drm file version: $version")
                }
                val length = input.readInt()
                val encodedKeySetId = ByteArray(length)
                if (length != input.read(encodedKeySetId)) {
                    throw IOException("Invalid drm file")
                }
                Base64.decode(encodedKeySetId, Base64.DEFAULT)
            }
        }
        // no tracks left: the stored license is cleared
        if (allowEmptyRelease && groups.isEmpty()) {
            streamDrmFile.write(null)
            return offlineData != null
        }

        // Lazy, so the cache is opened only on paths that download a new license, not when the
        // task returns early.
        val cache by lazy { OfflineFiles.cache(content) }

        // An empty decoded key set counts as no license and falls through to a fresh acquisition
        // below.
        if (offlineData != null && offlineData.isNotEmpty()) {
            // These settings build a session manager used only to query the remaining durations of
            // the stored key set.
            val keyRequestParameters = HashMap<String, String>()
            val uuid = n2.e_2.d
            val mediaDrmProvider = D_2.d
            val useDrmSessionsForClearContentTrackTypes = IntArray(0)
            val loadErrorHandlingPolicy = Id.a_2()
            keyRequestParameters.clear()
            val httpDataSourceFactory = t2.p(0)
            httpDataSourceFactory.e = userAgent
            val mediaDrmCallback = E_2(drmConfig.a, false, httpDataSourceFactory)
            val drmSessionManager = OfflineDrmSessionManager(
                uuid,
                mediaDrmProvider,
                mediaDrmCallback,
                keyRequestParameters,
                false,
                useDrmSessionsForClearContentTrackTypes,
                true,
                loadErrorHandlingPolicy,
                300_000L,
                false
            )
            // The pair holds the license time and the playback time still remaining.
            // Long.MAX_VALUE in both means no expiry, which the check below treats as nothing to
            // do.
            val licenseDuration = K_2(drmSessionManager, C2.p()).use { helper ->
                helper.getLicenseDurationRemainingSec(offlineData)
            }
            val licenseDurationRemaining = licenseDuration.first
            val playbackDurationRemaining = licenseDuration.second
            // a license without expiry is neither renewed nor released
            if (licenseDurationRemaining != Long.MAX_VALUE || playbackDurationRemaining != Long.MAX_VALUE) {
                // When drmConfig.d is true, the stored key set goes through helper.b with mode 2
                // and the task reports true without downloading anything.
                if (drmConfig.d) {
                    val helper = OfflineLicenseHelpers.create(drmConfig, userAgent, dataSourceFactory)
                    val handlerThread = helper.c
                    try {
                        synchronized(helper) {
                            helper.b(2, K_2.f, offlineData)
                        }
                    } finally {
                        // Quitting in finally stops the helper's handler thread even when helper.b
                        // throws.
                        handlerThread.quit()
                    }
                    return true
                }
                // A C2.j_2 from this mode 3 step is printed and swallowed, so a new license is
                // still downloaded afterwards.
                try {
                    val helper = OfflineLicenseHelpers.create(drmConfig, userAgent, dataSourceFactory)
                    val handlerThread = helper.c
                    try {
                        synchronized(helper) {
                            helper.b(3, K_2.f, offlineData)
                        }
                    } finally {
                        handlerThread.quit()
                    }
                } catch (exception: C2.j_2) {
                    exception.printStackTrace()
                }
                val offlineCache = cache
                val transferDelegate = TransferDelegate(dataSourceFactory, 24)
                val sourceHttpDataSourceFactory = t2.p(0)
                sourceHttpDataSourceFactory.e = userAgent
                val sourceFactory: t2.h_2 = OfflineDataSourceFactory(null, transferDelegate, sourceHttpDataSourceFactory)
                acquireLicenseForSource(
                    drmConfig,
                    streamDrmFile,
                    streamKeys,
                    if (offlineCache != null) CacheDataSourceFactories.create(sourceFactory, offlineCache, false) else sourceFactory
                )
                // True is returned whatever acquireLicenseForSource() reports.
                return true
            }
            // Reached only when both durations are Long.MAX_VALUE, so the stored key set is left
            // as it is.
            return false
        }

        // data sources for the manifest, backed by the offline cache when there is one
        val offlineCache = cache
        val transferDelegate = TransferDelegate(dataSourceFactory, 24)
        val httpDataSourceFactory = t2.p(0)
        httpDataSourceFactory.e = userAgent
        val sourceFactory: t2.h_2 = OfflineDataSourceFactory(null, transferDelegate, httpDataSourceFactory)

        // No stored key set: the result depends entirely on whether a DRM-carrying format can be
        // found.
        return acquireLicenseForSource(
            drmConfig,
            streamDrmFile,
            streamKeys,
            if (offlineCache != null) CacheDataSourceFactories.create(sourceFactory, offlineCache, false) else sourceFactory
        )
    }

    /**
     * Finds one format with DRM init data for the source type, requests a license for it and
     * stores the outcome. It returns false only when no format is found.
     */
    private fun acquireLicenseForSource(
        drmConfig: DrmConfig,
        streamDrmFile: DrmFileStore,
        streamKeys: List<StreamKey>?,
        dataSource: t2.h_2,
    ): Boolean {
        val sourceConfig = content.a
        // Only the first stream key is used, so a multi-key selection gets a license for its first
        // stream.
        val streamKey = streamKeys?.firstOrNull()
        val format: Format = when (sourceConfig.b) {
            SourceType.Dash -> {
                val manifestDataSource = dataSource.createDataSource()
                val parser: s_2<*> = DashParser(dataSourceFactory)
                val uri = Uri.parse(sourceConfig.a)
                q2.b_2.l(uri, "The uri must be set.")
                val dataSpec = t2.n_2(uri, 0L, 1, null, Collections.emptyMap<String, String>(), 0L, -1L, null, 1, null)
                val statsDataSource = H_2(manifestDataSource)
                w_2.c.getAndIncrement()
                statsDataSource.b = 0L
                val inputStream = t2.k_2(statsDataSource, dataSpec)
                // The stream is opened before parsing and released in finally, so a parse failure
                // still frees it.
                val loaded = try {
                    inputStream.a()
                    parser.i(statsDataSource.a.uri!!, inputStream)
                } finally {
                    z_2.g(inputStream)
                }
                val manifest = loaded as A2.c_2
                // The key indexes period, then adaptation set, then representation. Out-of-range
                // indices throw and end up as a General error in run().
                if (streamKey != null) {
                    // specific stream id present
                    val representation = manifest
                        .a(streamKey.periodIndex)
                        .c[streamKey.groupIndex]
                        .c[streamKey.streamIndex]
                    val sampleFormat = DashFormats.loadSampleFormat(
                        dataSource.createDataSource(),
                        manifest.a(streamKey.periodIndex).c[streamKey.groupIndex].b,
                        representation
                    )
                    val format = representation.b
                    // A format read from the media is preferred, with the manifest format's info
                    // merged in. The bare manifest format is the fallback.
                    if (sampleFormat != null) sampleFormat.withManifestFormatInfo(format) else format
                } else {
                    val sampleDataSource = dataSource.createDataSource()
                    val period = manifest.a(0)
                    // Track type 2 is tried before type 1. If the first period has neither, the
                    // method returns false.
                    val (trackType, representation) =
                        DashFormats.firstRepresentation(period, 2)
                            ?.let { 2 to it }
                            ?: DashFormats.firstRepresentation(period, 1)
                                ?.let { 1 to it }
                            ?: return false

                    val sampleFormat = DashFormats.loadSampleFormat(
                        sampleDataSource,
                        trackType,
                        representation
                    )
                    val format = representation.b

                    if (sampleFormat != null) sampleFormat.withManifestFormatInfo(format) else format
                }
            }
            SourceType.Hls -> {
                // A single key is wrapped so the media item is prepared for just that stream. A
                // null key leaves the selection unset.
                val overrideStreamKeys = streamKey?.let { listOf(it) }
                val mediaItem = createMediaItemSource(
                    sourceConfig,
                    overrideStreamKeys,
                    PlayerConfig(),
                ).build()
                // The environment is closed after use. A null from firstDrmFormat() makes the
                // method return false.
                DownloadHelperEnvironment(SourceEventEmitter(), SourceEventContext()).use { environment ->
                    val mediaSource = HlsMediaSource.Factory(dataSource)
                        .setAllowChunklessPreparation(false)
                        .createMediaSource(mediaItem)
                    environment.createDownloadHelper(
                        mediaItem,
                        mediaSource,
                        J2.i_2.m,
                        OfflineFiles.renderersFactory
                    )
                    environment.firstDrmFormat()
                }
            }
            SourceType.Smooth -> {
                val manifestDataSource = dataSource.createDataSource()
                val parser: s_2<*> = DrmFileStore(22)
                val uri = Uri.parse(sourceConfig.a)
                q2.b_2.l(uri, "The uri must be set.")
                val dataSpec = t2.n_2(uri, 0L, 1, null, Collections.emptyMap<String, String>(), 0L, -1L, null, 1, null)
                val statsDataSource = H_2(manifestDataSource)
                w_2.c.getAndIncrement()
                statsDataSource.b = 0L
                val inputStream = t2.k_2(statsDataSource, dataSpec)
                val loaded = try {
                    inputStream.a()
                    parser.i(statsDataSource.a.uri!!, inputStream)
                } finally {
                    z_2.g(inputStream)
                }
                (loaded as N2.c_2).f
                    .flatMap { it.j.asList() }
                    .firstOrNull { it.drmInitData != null }
            }

            else -> null
        } ?: return false

        var downloadLicense: ByteArray? = null
        val drmInitData = format.drmInitData
        if (drmInitData != null) {
            // Only scheme data matching the same UUID given to the session manager above triggers
            // a license request. Other schemes leave downloadLicense null.
            val schemeData = (0 until drmInitData.schemeDataCount)
                .map { drmInitData.get(it) }
                .firstOrNull { it.matches(n2.e_2.d) }
            if (schemeData != null) {
                val drmSessionManagerHelper = OfflineLicenseHelpers.create(drmConfig, userAgent, dataSourceFactory)
                val handlerThread = drmSessionManagerHelper.c
                try {
                    downloadLicense = synchronized(drmSessionManagerHelper) {
                        q2.b_2.b(format.drmInitData != null)
                        drmSessionManagerHelper.b(2, format, null)
                    }
                } finally {
                    handlerThread.quit()
                }
            }
        }
        // null is written when no matching scheme data was found, and the method still returns
        // true.
        streamDrmFile.write(downloadLicense)

        return true
    }
}
