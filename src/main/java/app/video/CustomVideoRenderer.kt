/*
 * Video renderer that adds player policy on top of its base class. It throws when output falls too
 * far behind the playback position, can force codec reuse for configured discard reasons, filters
 * candidate codecs through a shared filter, and extends the surface workaround to listed devices.
 * Codec initialisation and decoder fallback are sent as reports to the RendererReportProcessor.
 * Most overrides either return early and defer to super or adjust super's result, and reuseAllowed
 * can block reuse at any time.
 */
package app.video

import H2.m_2
import H2.q_2
import H2.s_2
import W2.j_2
import android.content.Context
import android.os.Build
import android.os.Handler
import androidx.media3.common.a_2
import app.codec.discardReasonsOf
import app.content.ContentType
import app.decoder.ForceReuseVideoCodecReason
import app.player.FoldOperation
import app.player.exo.RendererReportProcessor
import app.subscription2.EventEmitter
import app.util.ErrorKind
import com.bitmovin.player.api.DeviceDescription
import player.event.ApiError
import player.event.InfoMessageEvent
import w2.h_2
import w2.x_2

/**
 * Equals Long.MIN_VALUE + 1; a reading position with this value skips the stuck check.
 */
private const val TIME_UNSET = -9223372036854775807L

class CustomVideoRenderer(
    private val eventEmitter: EventEmitter,
    private val devicesThatRequireSurfaceWorkaround: List<DeviceDescription>,
    private val onInternalRendererReporting: RendererReportProcessor,
    private val forceReuseVideoCodecReasons: Set<ForceReuseVideoCodecReason>,
    private val supportedCodecsFilter: FoldOperation,
    private val stuckCheckEnabled: Boolean,
    context: Context,
    decoderFactory: m_2,
    handler: Handler?,
    listener: x_2?,
) : j_2(W2.g_2(context).apply {
    /**
     * The decoder factory, handler and listener reach the base class only through this builder;
     * none of them is kept as a field here.
     */
    b = decoderFactory
    c = 5000L
    d = true
    e = handler
    f = listener
    g = 50
}) {
    // Public and mutable: setting it to false makes t0 return false without calling E0.
    var reuseAllowed = true

    // Reports and fails the renderer when no output buffer was processed for too long.
    override fun C(
        positionUs: Long,
        bufferReadingPositionUs: Long,
        format: a_2
    ) {
        // Returns early unless the reading position lags positionUs by more than 500000 us. For
        // example, with positionUs 2000000 a reading position of 1600000 returns, while 1400000
        // goes on.
        if (!stuckCheckEnabled
            || bufferReadingPositionUs == TIME_UNSET
            || bufferReadingPositionUs + 500000 >= positionUs) {
            return
        }

        // Second threshold, on l_2: with positionUs 2000000 it fires only when l_2 is below
        // 1000000. The ApiError is emitted before the throw, so it goes out even though the
        // exception leaves C.
        if (l_2 + 1000000 < positionUs) {
            eventEmitter.emit(
                ApiError(
                    ErrorKind.General,
                    "Video decoder got stuck while using coded ${j0?.a},  last processed output buffer time was ${positionUs - bufferReadingPositionUs} us ago",
                )
            )
            // Both messages report positionUs minus the reading position, which is 600000 us in
            // the example above, and not a value derived from l_2.
            val error = IllegalStateException("Renderer is stuck, last processed output buffer time was ${positionUs - bufferReadingPositionUs} us ago")
            throw d(error, format, true, 4003)
        }
    }

    override fun E(
        codecInfo: q_2,
        oldFormat: a_2,
        newFormat: a_2
    ): h_2 {
        val curResult = super.E(codecInfo, oldFormat, newFormat)
        val currentCodec = codecInfo.a
        val discardReasons = curResult.e

        var newResult = curResult
        // A result with no discard reasons is passed on unchanged to the check below.
        if (discardReasons != 0) {
            // Reuse is only forced when every discard reason is covered by a configured reason.
            var coveredReasons = 0
            // Flags are ORed together, so reasons mapping to 0b0011 and 0b0100 give 0b0111.
            // Discard reasons 0b0101 are then covered, but 0b1001 are not.
            for (forceReuseReason in forceReuseVideoCodecReasons) {
                coveredReasons = coveredReasons or discardReasonsOf(forceReuseReason)
            }
            if ((discardReasons or coveredReasons) == coveredReasons) {
                // Names only the reasons whose flags all appear in discardReasons, so a configured
                // reason that matched only some bits is left out of the message. A reason with no
                // flags always matches.
                val reasons = forceReuseVideoCodecReasons.filter { forceReuseReason ->
                    val reasonFlags = discardReasonsOf(forceReuseReason)
                    (discardReasons and reasonFlags) == reasonFlags
                }
                eventEmitter.emit(
                    ApiError(
                        ErrorKind.General,
                        "Force reusing codec \"$currentCodec\" because ForceReuseVideoCodecReason: " + reasons.joinToString(", ")
                    )
                )
                // Copies the first three fields and sets the fourth to 2 and the discard reasons
                // to 0. Because the fourth is then non-zero, the info message below is skipped for
                // forced results.
                newResult = h_2(
                    curResult.a,
                    curResult.b,
                    curResult.c,
                    2,
                    0,
                )
            }
        }

        if (newResult.d == 0) {
            // Prints the raw discard flag value, not reason names.
            eventEmitter.emit(InfoMessageEvent("Unable to reuse codec $codecInfo for reasons: ${newResult.e}"))
        }
        return newResult
    }

    override fun H0(
        codec: H2.n_2,
        index: Int,
        timeUs: Long,
        releaseTimeNs: Long
    ) {
        // The report follows super, so it is sent on every call, but only when super returns
        // normally.
        super.H0(codec, index, timeUs, releaseTimeNs)

        onInternalRendererReporting.report(b, CodecInitialized)
    }

    override fun b0(
        failedCodecInfo: q_2,
        error: s_2,
        fallbackMediaCodecInfo: q_2?
    ) {
        // A failure without a fallback codec produces no report here.
        if (fallbackMediaCodecInfo == null) return
        onInternalRendererReporting.report(
            b, DecoderInitFallback(
                failedMediaCodecInfo = failedCodecInfo,
                failedException = error,
                fallbackMediaCodecInfo = fallbackMediaCodecInfo,
            )
        )
    }

    override fun i0(
        codecs: List<q_2>
    ): List<q_2> {
        // The filter is called with ContentType.Video, and its result is returned as is.
        return supportedCodecsFilter(ContentType.Video, codecs)
    }

    override fun t0(
        decoderInfo: q_2,
    ): Boolean {
        // Evaluated left to right, so E0 is not called while reuseAllowed is false.
        return reuseAllowed && E0(decoderInfo)
    }

    override fun z0(name: String): Boolean {
        // The list check below does not use name. A null Build.DEVICE or Build.MODEL is compared
        // as "unknown", and an empty list yields false.
        if (super.z0(name)) return true

        // The workaround also applies to every device listed by device or model name.
        return devicesThatRequireSurfaceWorkaround.any {
            when (it) {
                is DeviceDescription.DeviceName -> (Build.DEVICE ?: "unknown") == it.a
                is DeviceDescription.ModelName -> (Build.MODEL ?: "unknown") == it.a
            }
        }
    }
}
