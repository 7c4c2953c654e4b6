/*
 * Adapts one target object to many callback interfaces, casting target to the type each interface
 * method expects and forwarding the call. The kind field chooses between alternative targets where
 * one interface method serves several uses: logError, execute and sendEvent branch on it, while
 * the other methods ignore it. The longest path, onComplete, reads a downloaded weight file into
 * named tensors, renames them through the model's key mapping, builds a model and then reuses or
 * downloads a rule file for each waiting task. A caller must pass a target whose type matches the
 * method that will be invoked, because every method casts without checking.
 */
package app.event

import registry.Registration
import registry.RegistrationKey

import androidx.activity.result.ActivityResultCallback as ResultCallback


import ads.AdErrorType
import ads.ErrorReporter
import app.deficiency.EventLogger
import interstitials.AssetListLoader
import androidx.media3.datasource.cache.CacheWriter.ProgressListener as CacheProgressListener
import androidx.core.util.Consumer as ValueConsumer
import androidx.media3.extractor.CeaUtil as CaptionUtil
import androidx.media3.extractor.TrackOutput as TrackWriter
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil as CodecSupport
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo as DecoderInfo
import codec.DecoderScorer
import androidx.media3.exoplayer.hls.HlsDataSourceFactory as HlsSourceFactory
import com.facebook.appevents.internal.FileDownloadTask.Callback as FileCallback
import com.facebook.appevents.internal.FileDownloadTask
import downloads.DownloadResult
import app.subscription2.EventEmitter
import app.subscription2.SourceEventEmitter
import errors.ErrorCategory
import errors.ErrorCode3
import extractor.ProgressiveExtractorProvider
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParserFactory as PlaylistParserFactory
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistTracker as PlaylistTracker
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistTracker.Factory as PlaylistTrackerFactory
import androidx.media3.exoplayer.upstream.CmcdConfiguration
import app.functions.CallbackHolder
import mapping.UrlHelper
import app.mediasource.DashSourceDependencies
import app.mediasource.DataSourceFactoryHolder
import com.facebook.appevents.ml.MTensor as FloatTensor
import com.facebook.appevents.ml.Model as InferenceModel
import com.facebook.appevents.ml.Utils as ModelFiles
import com.facebook.appevents.ml.ModelManager.TaskHandler as ModelTask
import offline.MediaDownloader
import androidx.media3.common.util.ParsableByteArray as ByteReader
import parser.SampleConsumer
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy as ClientSettings
import rules.RuleFileCallback
import com.facebook.internal.instrument.crashshield.CrashShieldHandler as CrashGuard
import splash.KeepCondition
import app.main.MainActivityState
import tracking.HlsTracker

import androidx.activity.result.ActivityResult
import androidx.media3.common.Format

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.extractor.BinarySearchSeeker
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.gms.tasks.OnSuccessListener

import io.sentry.instrumentation.file.SentryFileInputStream

import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap

import mobile.app.Mobile1001Activity

import org.json.JSONObject

import telemetry.ApiError
import player.event.DownloadFinished
import player.event.DownloadFinishedRecord
import player.event.PlayerWarning

/**
 * The kind values tested below are 6 to 9, 12, 22 and 25 to 27; any other value takes each
 * method's default branch.
 */
class CallbackAdapter(@JvmField val target: Any, @JvmField val kind: Int) :
    ValueConsumer<Any?>, DecoderScorer<Any?>, CacheProgressListener, FileCallback, OnSuccessListener<Any?>,
    PlaylistTrackerFactory, ErrorReporter, KeepCondition, ResultCallback<Any?>,
    EventLogger, SampleConsumer, SynchronizationGuard.CriticalSection<Any?>,
    BinarySearchSeeker.SeekTimestampConverter {

    /**
     * The registration key is not stored, and kind is fixed at 5, which no branch tests, so every
     * kind-dependent method takes its default path.
     */
    constructor(target: Registration, key: RegistrationKey) : this(target, 5)

    /**
     * Target must be a function taking ActivityResult; p is cast directly, so a null or a result
     * of another type throws.
     */
    override fun onActivityResult(p: Any?) {
        (target as (ActivityResult) -> Unit).invoke(p as ActivityResult)
    }
    /**
     * Each received value, including null, is added to the target collection; whether duplicates
     * are kept depends on that collection's type.
     */
    override fun accept(p: Any?) {
        (target as MutableCollection<Any?>).add(p)
    }
    /**
     * Target holds the tasks waiting for this model, and the list is only iterated once a model
     * has been built.
     */
    override fun onComplete(file: File) {
        val list = target as ArrayList<ModelTask>
        // File layout: 4-byte little-endian header length, a JSON header mapping
        // weight names to shapes, then the float data of each weight in name order.
        val weights: HashMap<String, FloatTensor>? =
            if (!CrashGuard.isObjectCrashing(ModelFiles::class.java)) {
                try {
                    // The buffer is sized from available(), and readFully then fills exactly that
                    // many bytes.
                    val inputStream2: InputStream =
                        SentryFileInputStream.Factory.create(FileInputStream(file), file)
                    val available = inputStream2.available()
                    val byteStreams = DataInputStream(inputStream2)
                    val inputBuf = ByteArray(available)
                    byteStreams.readFully(inputBuf)
                    byteStreams.close()
                    // Fewer than 4 bytes cannot hold the header length, so the result is null.
                    if (available >= 4) {
                        val byteBuffer =
                            ByteBuffer.wrap(inputBuf, 0, 4)
                        byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
                        // For example, header bytes 10 00 00 00 give headerLength 16, so weight
                        // data starts at byte 20.
                        val headerLength = byteBuffer.int
                        val dataStart = headerLength + 4
                        // A header claiming more bytes than the file holds yields null instead of
                        // reading past the buffer.
                        if (available >= dataStart) {
                            val stringBuf = String(
                                inputBuf,
                                4,
                                headerLength,
                                Charsets.UTF_8
                            )
                            val json = JSONObject(stringBuf)
                            val names = json.names()
                            val count = names.length()
                            // Sorting makes the data offsets follow lexicographic name order, so
                            // the file must lay out its weights in that same order.
                            val keys = Array(count) { i ->
                                val string = names.getString(i)
                                string
                            }
                            if (count > 1) {
                                Arrays.sort(keys)
                            }
                            val genericParams = HashMap<String, FloatTensor>()
                            var offset = dataStart
                            var truncated = false
                            for (i in 0 until count) {
                                // Null names are skipped without advancing the offset.
                                val name = keys[i] ?: continue
                                val dims = json.getJSONArray(name)
                                val length = dims.length()
                                val shape = IntArray(length)
                                // The element count is the product of the dimensions: shape [2, 3]
                                // gives 6 floats and 24 bytes, and an empty shape gives 1.
                                var size = 1
                                for (j in 0 until length) {
                                    shape[j] = dims.getInt(j)
                                    size *= shape[j]
                                }
                                val byteCount = size*4
                                // The offset is advanced before the bounds check, so it now marks
                                // the end of this weight, and its slice starts byteCount bytes
                                // earlier.
                                offset += byteCount
                                // Any weight that runs past the end of the file discards the whole
                                // map, not just that weight.
                                if (offset > available) {
                                    truncated = true
                                    break
                                }
                                val byteBuffer2 = ByteBuffer.wrap(inputBuf, offset - byteCount, byteCount)
                                byteBuffer2.order(ByteOrder.LITTLE_ENDIAN)
                                val tensor = FloatTensor(shape)
                                byteBuffer2.asFloatBuffer()
                                    .get(tensor.data, 0, size)
                                genericParams[name] = tensor
                            }
                            if (truncated) null else genericParams
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                } catch (ignored: Exception) {
                    null
                } catch (th: Throwable) {
                    CrashGuard.handleThrowable(th, ModelFiles::class.java)
                    null
                }
            } else {
                null
            }
        var hashMap: HashMap<String, FloatTensor>? = null
        if (weights != null) {
            hashMap = HashMap<String, FloatTensor>()
            // keyMapping renames weight names from the file to the names the model expects; it is
            // null when the model class is marked as crashing or reading it throws.
            val keyMapping: MutableMap<String, String>? =
                if (!CrashGuard.isObjectCrashing(InferenceModel::class.java)) {
                    try {
                        InferenceModel.keyMapping
                    } catch (th: Throwable) {
                        CrashGuard.handleThrowable(th, InferenceModel::class.java)
                        null
                    }
                } else {
                    null
                }
            for ((key, value) in weights) {
                // Names absent from the mapping keep their own name.
                val string = if (keyMapping!!.containsKey(key))
                    keyMapping[key]
                else
                    key
                // A mapping entry whose value is null abandons the whole rename and leaves hashMap
                // null, so no model is built.
                if (string == null) {
                    hashMap = null
                    break
                }
                hashMap?.put(string, value)
            }
        }
        val model: InferenceModel? =
            try {
                // Any exception from the model constructor leaves model null, and no task is
                // processed.
                hashMap?.let { InferenceModel(it) }
            } catch (ignored: Exception) {
                null
            }
        if (model != null) {
            val iterator: Iterator<*> = list.iterator()
            while (iterator.hasNext()) {
                val task = iterator.next() as ModelTask
                val builder = StringBuilder()
                val name = task.useCase
                builder.append(name)
                builder.append('_')
                // For example, useCase X and versionId 3 give the file name X_3_rule.
                val fileName = builder.append(task.versionId).append("_rule").toString()
                val callback = RuleFileCallback(1, task, model)
                val ruleFile = File(ModelFiles.getMlDir(), fileName)
                val url =
                    task.ruleUri
                // With no rule URI, or with a file already present, the callback runs at once on
                // the local file, which may not exist when the URI is null; otherwise the file is
                // downloaded first and the callback fires afterwards.
                if (url == null || ruleFile.exists()) {
                    callback.onComplete(ruleFile)
                } else {
                    FileDownloadTask(url, ruleFile, callback)
                        .execute(*emptyArray<String>())
                }
            }
        }
    }
    override fun reportError(code: ErrorCode3, message: String) {
        // The code and message are wrapped unchanged in a PlayerWarning on the dependencies'
        // emitter.
        val dependencies = target as DashSourceDependencies
        dependencies.eventEmitter.publish(PlayerWarning(code, message))
    }
    override fun logError(type: AdErrorType, message: String) {
        // Kind 22 posts an advertising ApiError directly and drops the ad error type; every other
        // kind converts the type to an ErrorCode3 and forwards it to a target that must itself be
        // an ErrorReporter.
        when (kind) {
            22 -> {
                val assetListLoader = target as AssetListLoader
                val eventEmitter =
                    assetListLoader.eventEmitter
                val apiError = ApiError(ErrorCategory.AdvertisingGeneral, message)
                eventEmitter.post(apiError)
            }
            else -> {
                val code = UrlHelper.toErrorCode(type)
                (target as ErrorReporter).reportError(code, message)
            }
        }
    }
    override fun consume(timestamp: Long, buffer: ByteReader) {
        // Caption data at this timestamp is written to every track output the holder keeps.
        CaptionUtil.consume(timestamp, buffer, (target as CallbackHolder).outputs as Array<TrackWriter>)
    }
    override fun execute(): Any? {
        // Kinds 25 to 27 each run one store or uploader operation inside the critical section, and
        // any other kind falls through to the work initializer.
        when (kind) {
            25 -> return (target as EventStore).cleanUp()
            26 -> return (target as ClientHealthMetricsStore).loadClientMetrics()
            27 -> return Uploader.c(target as Uploader)
        }
        return WorkInitializer.a(target as WorkInitializer)
    }
    /**
     * Returns true, keeping the splash screen, until the splash has completed with its delay and
     * the activity is in the foreground; both must hold to release it.
     */
    override fun shouldKeep(): Boolean {
        val activity = target as Mobile1001Activity
        val isSplashCompleteWithDelay =
            (activity.viewModel.uiState.value as MainActivityState).isSplashCompleteWithDelay
        val isForeground = activity.foregroundState.value as Boolean
        return !isSplashCompleteWithDelay || !isForeground
    }
    override fun createTracker(
        dataSourceFactory: HlsSourceFactory,
        loadErrorHandlingPolicy: ClientSettings,
        playlistParserFactory: PlaylistParserFactory,
        cmcdConfiguration: CmcdConfiguration?
    ): PlaylistTracker {
        // Both holder factories are wrapped with the same constant 9, and variantDataSourceFactory
        // must be non-null here or the !! throws.
        val holder = target as DataSourceFactoryHolder
        val manifestDataSourceFactory =
            ProgressiveExtractorProvider(holder.manifestDataSourceFactory, 9)
        val variantDataSourceFactory =
            ProgressiveExtractorProvider(
                holder.variantDataSourceFactory!!,
                9
            )
        // The passed dataSourceFactory and cmcdConfiguration are not used; the tracker gets the
        // holder's wrapped factories instead.
        return HlsTracker(
            manifestDataSourceFactory,
            variantDataSourceFactory,
            loadErrorHandlingPolicy,
            playlistParserFactory
        )
    }
    override fun getScore(p: Any?): Int {
        val decoderInfo = p as DecoderInfo
        val format = target as Format
        // The score is binary: 0 when the decoder's MIME type matches neither the format's sample
        // MIME type nor its alternative codec MIME type, or when the decoder rejects the format or
        // cannot handle it functionally, and otherwise 1.
        if ((decoderInfo.mimeType != format.sampleMimeType && decoderInfo.mimeType != CodecSupport.getAlternativeCodecMimeType(
                format
            )) || !decoderInfo.isFormatSupported(format) || !decoderInfo.isFormatFunctionallySupported(
                format
            )
        ) {
            return 0
        }
        return 1
    }
    /**
     * Both branches compute the same fields; kind 12 posts a DownloadFinished to an EventEmitter,
     * and any other kind publishes a DownloadFinishedRecord to a SourceEventEmitter.
     */
    fun sendEvent(result: DownloadResult) {
        when (kind) {
            12 -> {
                val type = result.type
                val url = result.url
                var redirectUrl = result.redirectUrl
                // A redirect equal to the original URL is reported as no redirect.
                if (redirectUrl == url) {
                    redirectUrl = null
                }
                // Duration is the difference divided by 1000.0, so a start of 1000 and an end of
                // 3500 give 2.5.
                val duration = (result.endTime - result.startTime) / 1000.0
                val statusCode = result.statusCode
                val size = result.size
                val fromCache = result.fromCache
                val downloadFinished =
                    DownloadFinished(type, url, redirectUrl, duration, statusCode, size, fromCache)
                val eventEmitter = target as EventEmitter
                eventEmitter.post(downloadFinished)
            }
            else -> {
                val type = result.type
                val url = result.url
                var redirectUrl = result.redirectUrl
                if (redirectUrl == url) {
                    redirectUrl = null
                }
                val duration = (result.endTime - result.startTime) / 1000.0
                val statusCode = result.statusCode
                val size = result.size
                val fromCache = result.fromCache
                val downloadFinishedRecord =
                    DownloadFinishedRecord(type, url, redirectUrl, duration, statusCode, size, fromCache)
                (target as SourceEventEmitter).publish(downloadFinishedRecord)
            }
        }
    }
    /**
     * Nothing is reported when the downloader has no progress listener.
     */
    override fun onProgress(requestLength: Long, bytesCached: Long, newBytesCached: Long) {
        val listener = (target as MediaDownloader).progressListener
        if (listener != null) {
            // An unknown (-1) or zero request length gives a percent of -1 instead of dividing by
            // zero.
            when (requestLength) {
                -1L -> {
                    listener.onProgress(requestLength, bytesCached, -1.0f)
                }
                0L -> {
                    listener.onProgress(requestLength, bytesCached, -1.0f)
                }
                else -> {
                    // For example, 250 of 1000 bytes cached gives 25.0 percent.
                    val percent = bytesCached*100.0f / requestLength.toFloat()
                    listener.onProgress(requestLength, bytesCached, percent)
                }
            }
        }
    }
    /**
     * Every kind invokes target as a one-argument function with the result, including null.
     */
    override fun onSuccess(p0: Any?) {
        when (kind) {
            6, 7, 8, 9 -> {
                val callback = target as (Any?) -> Unit
                callback.invoke(p0)
            }
            else -> {
                val function = target as (Any?) -> Unit
                function.invoke(p0)
            }
        }
    }
    /**
     * Converts a seek time in microseconds to the FLAC sample number that the binary search
     * targets.
     */
    override fun timeUsToTargetTime(timeUs: Long): Long {
        val flacStreamMetadata = target as FlacStreamMetadata
        return flacStreamMetadata.getSampleNumber(timeUs)
    }
}
