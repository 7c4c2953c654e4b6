/*
 * Converts an ExoPlaybackException into the player's ErrorEvent in two steps. First, by exception
 * type, it picks an error code, a serializable detail and a message: source errors map the
 * internal error code, renderer errors separate DRM crypto failures from decoder failures, and
 * unexpected errors are categorized. Then a SourceErrorCode becomes a SourceEvent.Error whose
 * message is formatted by the factory's message provider, a PlayerErrorCode goes through the
 * deficiency factory, and anything else, including unlisted exception types, yields null. Blank
 * messages fall back to the internal error code text.
 */
package app.playback3

import android.media.MediaCodec
import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.mediacodec.MediaCodecDecoderException
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer
import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.event.SourceEvent
import app.deficiency.DeficiencyFactory
import errormapping.buildDetails
import errormapping.categorize
import errormapping.rootCause
import java.io.Serializable

internal class PlayerErrorMapper(
    private val deficiencyFactory: DeficiencyFactory,
) {

    fun createPlaybackError(exception: ExoPlaybackException): ErrorEvent? {
        val errorPayload: Triple<Enum<*>, Serializable?, String>? = when (exception.type) {
            ExoPlaybackException.TYPE_SOURCE -> {
                // The message comes from the deepest cause, while the detail is the wrapped source
                // exception itself.
                val e = exception.rootCause()
                val errorCode = mapHttpErrorCode(exception.errorCode)
                val sourceException = exception.sourceException
                val message = e.message.takeIf {
                    !it.isNullOrBlank()
                } ?: describeInternalCode(exception)
                Triple(errorCode, sourceException, message)
            }

            ExoPlaybackException.TYPE_RENDERER -> {
                val e = exception.rendererException.rootCause()
                val cause = exception.rendererException
                val errorCategory = exception.categorize()
                if (e is MediaCodec.CryptoException) {
                    // Only an expired key is reported as such; every other crypto error code maps
                    // to DrmGeneral, and the crypto exception itself becomes the detail.
                    val errorCode = if (e.errorCode == MediaCodec.CryptoException.ERROR_KEY_EXPIRED) {
                        SourceErrorCode.DrmKeyExpired
                    } else {
                        SourceErrorCode.DrmGeneral
                    }
                    val message = e.message.takeIf {
                        !it.isNullOrBlank()
                    } ?: describeInternalCode(exception)
                    Triple(errorCode, e, message)
                } else {
                    val format = exception.rendererFormat
                    // Decoder initialization failures get a detail map built from diagnostics,
                    // codec info and the renderer format, extended with the fallback chain.
                    if (cause is MediaCodecRenderer.DecoderInitializationException) {
                        val details = buildDetails(cause, cause.diagnosticInfo, cause.codecInfo, format)
                        // Walks the fallback chain until an exception has no fallback and drops
                        // entries without codec info. If the first fallback has codec info and its
                        // own fallback has none, fallbackData holds one map and the message ends
                        // with ", attempted to use 1 fallback decoders".
                        val fallbackData = generateSequence(cause.fallbackDecoderInitializationException) {
                            it.fallbackDecoderInitializationException
                        }.asIterable().mapNotNull {
                            it.codecInfo
                                ?.let { fallbackDecoderInfo ->
                                    mapOf(
                                        "name" to fallbackDecoderInfo.name,
                                        "software" to fallbackDecoderInfo.softwareOnly,
                                        "hardware" to fallbackDecoderInfo.hardwareAccelerated,
                                    )
                                }
                        }
                        details["secure_decoder_required"] = cause.secureDecoderRequired
                        details["fallback_decoders"] = fallbackData
                        val message = buildString {
                            // A missing type or codec_name entry prints as null in this text.
                            append("${details["type"]} decoder ${details["codec_name"]}")
                            if (fallbackData.isNotEmpty()) {
                                append(", attempted to use ${fallbackData.size} fallback decoders")
                            }
                        }
                        // A General category is narrowed to DecoderGeneral so decoder failures
                        // keep a decoder-specific code; any other category is kept.
                        Triple(exception.categorize().takeIf { it != PlayerErrorCode.General }
                            ?: PlayerErrorCode.DecoderGeneral, details, message)
                    } else if (cause is MediaCodecDecoderException) {
                        val details = buildDetails(cause, cause.diagnosticInfo, cause.codecInfo, format)
                        val errorCategory = exception.categorize()
                        val message = "${details["type"]} decoder ${details["codec_name"]}"
                        // Same narrowing as for initialization failures, but with no fallback
                        // data.
                        Triple(errorCategory.takeIf { it != PlayerErrorCode.General }
                            ?: PlayerErrorCode.DecoderGeneral, details, message)
                    } else {
                        val message = e.message.takeIf {
                            !it.isNullOrBlank()
                        } ?: describeInternalCode(exception)
                        // The categorized code may be any enum; only SourceErrorCode and
                        // PlayerErrorCode produce an event below.
                        Triple(errorCategory, e, message)
                    }
                }
            }

            ExoPlaybackException.TYPE_UNEXPECTED -> {
                val errorCategory = exception.categorize()
                // The message is taken from the root cause, but the detail is the unexpected
                // exception as thrown.
                val e = exception.unexpectedException
                val message = e.rootCause().message.takeIf {
                    !it.isNullOrBlank()
                } ?: describeInternalCode(exception)
                Triple(errorCategory, e, message)
            }

            else -> null
        }
        // Destructures the triple and chooses the event by the code's type; a null payload gives
        // null.
        return errorPayload?.let { (e, errorDetail, message) ->
            when (e) {
                is SourceErrorCode -> SourceEvent.Error(
                    e,
                    deficiencyFactory
                        .messageProvider
                        .format(e, message),
                    errorDetail,
                )

                is PlayerErrorCode -> deficiencyFactory.create(
                    category = e,
                    detail = errorDetail,
                    message = message,
                )

                else -> null
            }
        }
    }

    /**
     * For errorCode 42 this returns "(internal code 42)".
     */
    private fun describeInternalCode(exception: ExoPlaybackException) = buildString {
        append("(internal code ")
        append(exception.errorCode)
        append(')')
    }

    /**
     * Maps the playback error code in general, not only HTTP failures: network codes to their
     * connection kinds, file and permission I/O to Io, parsing to General and DRM codes to DRM
     * kinds. Any code not listed falls back to General.
     */
    private fun mapHttpErrorCode(internalCode: Int): SourceErrorCode {
        return when (internalCode) {
            PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS -> SourceErrorCode.HttpStatusCode
            PlaybackException.ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED -> SourceErrorCode.ClearTextConnection
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT -> SourceErrorCode.ConnectionTimeout
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED,
                -> SourceErrorCode.ConnectionFailed

            PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND,
            PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE,
            PlaybackException.ERROR_CODE_IO_UNSPECIFIED,
            PlaybackException.ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE,
            PlaybackException.ERROR_CODE_IO_NO_PERMISSION,
                -> SourceErrorCode.Io

            PlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED,
            PlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED,
            PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED,
            PlaybackException.ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED,
                -> SourceErrorCode.General

            PlaybackException.ERROR_CODE_DRM_UNSPECIFIED -> SourceErrorCode.DrmGeneral
            PlaybackException.ERROR_CODE_DRM_CONTENT_ERROR -> SourceErrorCode.DrmGeneral
            PlaybackException.ERROR_CODE_DRM_SCHEME_UNSUPPORTED -> SourceErrorCode.DrmUnsupported
            PlaybackException.ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED -> SourceErrorCode.DrmRequestFailed
            PlaybackException.ERROR_CODE_DRM_PROVISIONING_FAILED -> SourceErrorCode.DrmRequestFailed
            PlaybackException.ERROR_CODE_DRM_SYSTEM_ERROR -> SourceErrorCode.DrmGeneral
            PlaybackException.ERROR_CODE_DRM_DISALLOWED_OPERATION -> SourceErrorCode.DrmDisallowedOperation
            // A revoked device is reported with the same code as an expired license.
            PlaybackException.ERROR_CODE_DRM_LICENSE_EXPIRED,
            PlaybackException.ERROR_CODE_DRM_DEVICE_REVOKED,
                -> SourceErrorCode.DrmKeyExpired

            else -> SourceErrorCode.General
        }
    }
}
