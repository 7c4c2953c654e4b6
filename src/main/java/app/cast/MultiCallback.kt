/*
 * Gathers many unrelated callback and factory implementations from Play services, Firebase,
 * ExoPlayer, Material and the logging code into one class. The kind given at construction is its
 * only state. Methods with more than one delegate branch on it, and any kind not listed falls to
 * the else branch. Methods that take an untyped argument cast it to the type they expect, so a
 * wrong type throws ClassCastException.
 */
package app.cast

import android.content.Context
import android.os.Bundle
import android.text.Editable
import com.google.android.datatransport.Transformer
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.analytics.PlayerId
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.extractor.TrackOutput
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor
import com.google.android.exoplayer2.metadata.id3.Id3Decoder
import com.google.android.exoplayer2.source.ads.AdPlaybackState
import com.google.android.exoplayer2.source.chunk.BundledChunkExtractor
import com.google.android.exoplayer2.source.chunk.ChunkExtractor
import com.google.android.exoplayer2.source.chunk.MediaParserChunkExtractor
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.video.ColorInfo
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import com.google.firebase.messaging.FcmBroadcastProcessor
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import com.google.firebase.platforminfo.LibraryVersionComponent
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.ExecutorService
import timber.log.Timber

/**
 * kind is read only by apply, createProgressiveMediaExtractor, createExtractorConstructor,
 * evaluate, extract, fromBundle and then. Every other method behaves the same for all kinds.
 */
class MultiCallback(
    val kind: Int
) : h.a_2<Any?>,
    OnCompleteListener<Any?>,
    q2.e_2<Any?>,
    V0.F_2,
    Y2.r_2,
    b8.i_2,
    ListenerSet.IterationFinishedEvent<Any>,
    Bundleable.Creator<Bundleable>,
    Id3Decoder.FramePredicate,
    ChunkExtractor.Factory,
    CacheKeyFactory,
    TextInputLayout.LengthCounter,
    LibraryVersionComponent.VersionExtractor<Any?>,
    OnFailureListener,
    Transformer<Any?, Any?>,
    Continuation<Any?, Any?> {
    override fun a(isGranted: Any?) {
        // A null or non-Boolean argument throws here before anything is logged. Both outcomes are
        // logged at warning level.
        if (isGranted as Boolean) {
            Timber.w("Push Notifications permission enabled.")
        } else {
            Timber.w("Push Notifications permission not granted.")
        }
    }

    /**
     * shutdown lets already queued tasks finish but rejects new ones. It does not wait for them.
     */
    override fun accept(executorService: Any?) {
        (executorService as ExecutorService).shutdown()
    }

    override fun apply(crashlyticsReport: Any?): Any {
        return when (kind) {
            // Only kind 26 expects a CrashlyticsReport. With any other kind, passing a
            // CrashlyticsReport fails the cast to MessagingClientEventExtension.
            26 -> DataTransportCrashlyticsReportSender.a(crashlyticsReport as CrashlyticsReport)
            else -> (crashlyticsReport as MessagingClientEventExtension).toByteArray()
        }
    }

    override fun buildCacheKey(dataSpec: DataSpec): String {
        return CacheKeyFactory.b(dataSpec)
    }

    override fun c(target: u7.o_2, text: String) {
    }

    override fun countLength(editable: Editable): Int {
        return TextInputLayout.a(editable)
    }


    /**
     * A new one-element array and extractor are built on every call, so callers never share an
     * extractor instance.
     */
    override fun createExtractors(): Array<Y2.o_2> {
        return arrayOf<Y2.o_2>(Z2.a_2(0))
    }


    override fun createProgressiveMediaExtractor(
        trackNumber: Int,
        format: Format,
        sampleTabled: Boolean,
        worthProbing: List<Format>,
        extractorOutput: TrackOutput?,
        playerId: PlayerId
    ): ChunkExtractor {
        // Kind 14 uses the bundled extractor and every other kind uses the MediaParser one. Both
        // receive the same arguments unchanged.
        return when (kind) {
            14 -> BundledChunkExtractor.a(
                trackNumber,
                format,
                sampleTabled,
                worthProbing,
                extractorOutput,
                playerId
            )
            else -> MediaParserChunkExtractor.a(
                trackNumber,
                format,
                sampleTabled,
                worthProbing,
                extractorOutput,
                playerId
            )
        }
    }

    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * With kind 4, the FLAC extractor's int constructor is returned only when
     * FlacLibrary.isAvailable returns true. Otherwise the result is null. Any other kind returns
     * the MIDI extractor's no-argument constructor. If the class is not on the classpath, the
     * reflection exceptions listed above propagate to the caller.
     */
    fun createExtractorConstructor(): Constructor<*>? {
        var constructor: Constructor<*>? = null
        return when (kind) {
            // The static method is invoked with a null receiver and no arguments. Because ==
            // compares with equals, a null or false result takes the null branch.
            4 -> if (java.lang.Boolean.TRUE == Class.forName("androidx.media3.decoder.flac.FlacLibrary")
                    .getMethod(
                        "isAvailable",
                        *arrayOfNulls<Class<*>?>(0)
                    )
                    .invoke(
                        null,
                        *arrayOfNulls<Any?>(0)
                    )
            ) {
                Class.forName("androidx.media3.decoder.flac.FlacExtractor")
                    .asSubclass(Y2.o_2::class.java)
                    .getConstructor(Int::class.javaPrimitiveType)
            } else {
                constructor
            }

            else -> Class.forName("androidx.media3.decoder.midi.MidiExtractor")
                .asSubclass(Y2.o_2::class.java).getConstructor()
        }
    }

    override fun e(source: P0.f_2): V0.D_2 {
        return V0.D_2(source, V0.q_2.a)
    }

    override fun evaluate(
        i: Int, i2: Int, i3: Int, i4: Int, i5: Int
    ): Boolean {
        return when (kind) {
            // Kind 10 uses the MP3 check and any other kind uses the ID3 one. All five ints are
            // passed in the same order.
            10 -> Mp3Extractor.b(i, i2, i3, i4, i5)
            else -> Id3Decoder.a(i, i2, i3, i4, i5)
        }
    }

    override fun extract(context: Any?): String {
        // Kinds 21, 22 and 23 each pick their own registrar function, and every other kind uses
        // FirebaseCommonRegistrar.a. For example, kind 20 uses a.
        return when (kind) {
            21 -> FirebaseCommonRegistrar.c(context as Context)
            22 -> FirebaseCommonRegistrar.b(context as Context)
            23 -> FirebaseCommonRegistrar.d(context as Context)
            else -> FirebaseCommonRegistrar.a(context as Context)
        }
    }

    override fun fromBundle(bundle: Bundle): Bundleable {
        // Kinds 9, 12, 13, 16 and 18 choose their own bundle reader, and every other kind restores
        // a VideoSize. For example, kind 17 reads the bundle as a VideoSize.
        return when (kind) {
            9 -> AudioAttributes.a(bundle)
            12 -> AdPlaybackState.a(bundle)
            13 -> AdPlaybackState.AdGroup.a(bundle)
            16 -> Cue.a(bundle)
            18 -> ColorInfo.a(bundle)
            else -> VideoSize.a(bundle)
        }
    }

    override fun invoke(listener: Any, flagSet: FlagSet) {
        DefaultAnalyticsCollector.g(listener as AnalyticsListener, flagSet
        )
    }

    override fun onComplete(task: Task<Any?>) {
        // On failure, the task's exception is logged and the method returns before the success
        // message.
        if (!task.isSuccessful) {
            Timber.w(task.exception, "FCMService Fetching FCM registration token failed")
            return
        }
        // The token itself is not written to the log.
        Timber.w("FCMService Token received")
    }

    override fun onFailure(e: Exception) {
        // Every failure passed to this listener is forwarded to Crashlytics.
        FirebaseCrashlytics.a(e)
    }

    override fun then(task: Task<Any?>): Any? {
        // Kind 27 uses FcmBroadcastProcessor.d and any other kind uses c. Whatever that call
        // returns becomes the continuation's result.
        return when (kind) {
            27 -> FcmBroadcastProcessor.d(task)
            else -> FcmBroadcastProcessor.c(task)
        }
    }
}
