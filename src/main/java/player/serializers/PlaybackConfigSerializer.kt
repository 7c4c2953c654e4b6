/*
 * Reads and writes PlaybackConfig as a structure of twelve optional elements. Each element has a
 * default that is used when it is absent on decode and that causes it to be omitted on encode,
 * unless the format asks for defaults. Element order, the bit assigned to each index, the
 * constructor argument order and the default values are repeated across descriptor, deserialize
 * and serialize, and they have to change together. Codec priority lists use string list
 * serializers, the decoder config uses a contextual serializer, and seek mode and the two filters
 * use enum serializers built inline.
 */
package player.serializers

import com.bitmovin.player.api.PlaybackConfig
import com.bitmovin.player.api.SeekMode
import com.bitmovin.player.api.decoder.DecoderConfig
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.createSimpleEnumSerializer
import media.MediaFilter

/**
 * Serializer for [PlaybackConfig].
 */
@OptIn(InternalSerializationApi::class)
object PlaybackConfigSerializer : KSerializer<PlaybackConfig> {

    /**
     * Twelve elements, all optional. Their indices 0 to 11 are the ones used in both the decode
     * switch and the encode calls.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.PlaybackConfig", null, 12).apply {
            addElement("autoplay", true)
            addElement("muted", true)
            addElement("timeShift", true)
            addElement("videoCodecPriority", true)
            addElement("audioCodecPriority", true)
            addElement("decoderConfig", true)
            addElement("tunneledPlaybackEnabled", true)
            addElement("seekMode", true)
            addElement("audioFilter", true)
            addElement("videoFilter", true)
            addElement("handleAudioFocus", true)
            addElement("handleAudioBecomingNoisy", true)
        }

    /**
     * Elements may arrive in any order. Each decoded element sets its own bit, so an absent
     * element can be told apart from one decoded with the same value as its starting value.
     */
    override fun deserialize(decoder: Decoder): PlaybackConfig {
        // These starting values are not returned as such. After the loop, each field is taken from
        // here only if its mask bit is set, and otherwise from its default.
        var autoplay = false
        var muted = false
        var timeShift = false
        var videoCodecPriority: List<String>? = null
        var audioCodecPriority: List<String>? = null
        var decoderConfig: DecoderConfig? = null
        var tunneledPlaybackEnabled = false
        var seekMode: SeekMode? = null
        var audioFilter: MediaFilter? = null
        var videoFilter: MediaFilter? = null
        var handleAudioFocus = false
        var handleAudioBecomingNoisy = false

        val struct = descriptor
        val composite = decoder.beginStructure(struct)
        // Index i sets bit 1 shl i, from 1 for autoplay up to 2048 for handleAudioBecomingNoisy.
        var hasValuesMask = 0

        while (true) {
            val index = composite.decodeElementIndex(struct)
            // -1 equals CompositeDecoder.DECODE_DONE, so this ends the loop once no elements
            // remain.
            if (index == -1) {
                break
            }
            when (index) {
                0 -> {
                    autoplay = composite.decodeBooleanElement(struct, 0)
                    hasValuesMask = hasValuesMask or 1
                }
                1 -> {
                    muted = composite.decodeBooleanElement(struct, 1)
                    hasValuesMask = hasValuesMask or 2
                }
                2 -> {
                    timeShift = composite.decodeBooleanElement(struct, 2)
                    hasValuesMask = hasValuesMask or 4
                }
                3 -> {
                    videoCodecPriority = composite.decodeSerializableElement(
                        struct,
                        3,
                        ListSerializer(String.serializer()),
                        videoCodecPriority
                    )
                    hasValuesMask = hasValuesMask or 8
                }
                4 -> {
                    audioCodecPriority = composite.decodeSerializableElement(
                        struct,
                        4,
                        ListSerializer(String.serializer()),
                        audioCodecPriority
                    )
                    hasValuesMask = hasValuesMask or 16
                }
                5 -> {
                    // DecoderConfig is resolved contextually, so the serializers module in use
                    // must provide a serializer for it.
                    decoderConfig = composite.decodeSerializableElement(
                        struct,
                        5,
                        ContextualSerializer(DecoderConfig::class, null, emptyArray()),
                        decoderConfig
                    )
                    hasValuesMask = hasValuesMask or 32
                }
                6 -> {
                    tunneledPlaybackEnabled = composite.decodeBooleanElement(struct, 6)
                    hasValuesMask = hasValuesMask or 64
                }
                7 -> {
                    // The enum serializer is rebuilt on each call from the serial name and
                    // SeekMode.values(), so it knows every entry of the enum.
                    seekMode = composite.decodeSerializableElement(
                        struct,
                        7,
                        createSimpleEnumSerializer(
                            "com.bitmovin.player.api.SeekMode",
                            SeekMode.values()
                        ),
                        seekMode
                    )
                    hasValuesMask = hasValuesMask or 128
                }
                8 -> {
                    // The audio and video filters use the same MediaFilter enum serializer setup
                    // but fill separate fields and mask bits.
                    audioFilter = composite.decodeSerializableElement(
                        struct,
                        8,
                        createSimpleEnumSerializer(
                            "com.bitmovin.player.api.media.MediaFilter",
                            MediaFilter.values()
                        ),
                        audioFilter
                    )
                    hasValuesMask = hasValuesMask or 256
                }
                9 -> {
                    videoFilter = composite.decodeSerializableElement(
                        struct,
                        9,
                        createSimpleEnumSerializer(
                            "com.bitmovin.player.api.media.MediaFilter",
                            MediaFilter.values()
                        ),
                        videoFilter
                    )
                    hasValuesMask = hasValuesMask or 512
                }
                10 -> {
                    handleAudioFocus = composite.decodeBooleanElement(struct, 10)
                    hasValuesMask = hasValuesMask or 1024
                }
                11 -> {
                    handleAudioBecomingNoisy = composite.decodeBooleanElement(struct, 11)
                    hasValuesMask = hasValuesMask or 2048
                }
                else -> throw UnknownFieldException(index)
            }
        }

        composite.endStructure(struct)
        // Example: input containing only muted true and a seekMode leaves the mask at 2 or 128 =
        // 130. Muted and seekMode come from the input, timeShift falls back to true and the rest
        // take their defaults.
        val resolvedAutoplay = if (hasValuesMask and 1 != 0) autoplay else false
        val resolvedMuted = if (hasValuesMask and 2 != 0) muted else false
        // timeShift is the only boolean whose default is true.
        val resolvedTimeShift = if (hasValuesMask and 4 != 0) timeShift else true
        // The non-null assertions hold because a set bit means decodeSerializableElement returned
        // a value for that element.
        val resolvedVideoCodecPriority = if (hasValuesMask and 8 != 0) videoCodecPriority!! else DEFAULT_VIDEO_CODEC_PRIORITY
        val resolvedAudioCodecPriority = if (hasValuesMask and 16 != 0) audioCodecPriority!! else DEFAULT_AUDIO_CODEC_PRIORITY
        val resolvedDecoderConfig = if (hasValuesMask and 32 != 0) decoderConfig!! else DecoderConfig()
        val resolvedTunneledPlaybackEnabled = if (hasValuesMask and 64 != 0) tunneledPlaybackEnabled else false
        val resolvedSeekMode = if (hasValuesMask and 128 != 0) seekMode!! else SeekMode.Exact
        val resolvedAudioFilter = if (hasValuesMask and 256 != 0) audioFilter!! else MediaFilter.Loose
        val resolvedVideoFilter = if (hasValuesMask and 512 != 0) videoFilter!! else MediaFilter.Loose
        val resolvedHandleAudioFocus = if (hasValuesMask and 1024 != 0) handleAudioFocus else false
        val finalHandleAudioBecomingNoisy = if (hasValuesMask and 2048 != 0) handleAudioBecomingNoisy else false

        // The arguments are positional and must follow PlaybackConfig's constructor parameter
        // order.
        return PlaybackConfig(
            resolvedAutoplay,
            resolvedMuted,
            resolvedTimeShift,
            resolvedVideoCodecPriority,
            resolvedAudioCodecPriority,
            resolvedDecoderConfig,
            resolvedTunneledPlaybackEnabled,
            resolvedSeekMode,
            resolvedAudioFilter,
            resolvedVideoFilter,
            resolvedHandleAudioFocus,
            finalHandleAudioBecomingNoisy
        )
    }

    /**
     * Each element is checked on its own. The output holds only non-default elements plus any that
     * the encoder's shouldEncodeElementDefault keeps, and element order still follows the indices.
     */
    override fun serialize(encoder: Encoder, value: PlaybackConfig) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)

        // Booleans with a false default are written only when true, unless defaults are requested.
        // An encoder without default output therefore drops autoplay false entirely.
        if (composite.shouldEncodeElementDefault(desc, 0) || value.autoplay) {
            composite.encodeBooleanElement(desc, 0, value.autoplay)
        }
        if (composite.shouldEncodeElementDefault(desc, 1) || value.muted) {
            composite.encodeBooleanElement(desc, 1, value.muted)
        }
        // The test is inverted because timeShift defaults to true, so it is written only when
        // false or when defaults are requested.
        if (composite.shouldEncodeElementDefault(desc, 2) || !value.timeShift) {
            composite.encodeBooleanElement(desc, 2, value.timeShift)
        }
        // List inequality compares element by element, so the same codecs in a different order
        // count as non-default and are written.
        if (composite.shouldEncodeElementDefault(desc, 3) || value.videoCodecPriority != DEFAULT_VIDEO_CODEC_PRIORITY) {
            composite.encodeSerializableElement(desc, 3, ListSerializer(String.serializer()), value.videoCodecPriority)
        }
        if (composite.shouldEncodeElementDefault(desc, 4) || value.audioCodecPriority != DEFAULT_AUDIO_CODEC_PRIORITY) {
            composite.encodeSerializableElement(desc, 4, ListSerializer(String.serializer()), value.audioCodecPriority)
        }
        // The value is compared against a newly built DecoderConfig, so whether the default is
        // detected depends on DecoderConfig's equality.
        if (composite.shouldEncodeElementDefault(desc, 5) || value.decoderConfig != DecoderConfig()) {
            composite.encodeSerializableElement(
                desc,
                5,
                ContextualSerializer(DecoderConfig::class, null, emptyArray()),
                value.decoderConfig
            )
        }
        if (composite.shouldEncodeElementDefault(desc, 6) || value.tunneledPlaybackEnabled) {
            composite.encodeBooleanElement(desc, 6, value.tunneledPlaybackEnabled)
        }
        // Enum elements are left out when they equal the decode defaults Exact and Loose, which
        // keeps encode and decode in step.
        if (composite.shouldEncodeElementDefault(desc, 7) || value.seekMode != SeekMode.Exact) {
            composite.encodeSerializableElement(
                desc,
                7,
                createSimpleEnumSerializer(
                    "com.bitmovin.player.api.SeekMode",
                    SeekMode.values()
                ),
                value.seekMode
            )
        }
        if (composite.shouldEncodeElementDefault(desc, 8) || value.audioFilter != MediaFilter.Loose) {
            composite.encodeSerializableElement(
                desc,
                8,
                createSimpleEnumSerializer(
                    "com.bitmovin.player.api.media.MediaFilter",
                    MediaFilter.values()
                ),
                value.audioFilter
            )
        }
        if (composite.shouldEncodeElementDefault(desc, 9) || value.videoFilter != MediaFilter.Loose) {
            composite.encodeSerializableElement(
                desc,
                9,
                createSimpleEnumSerializer(
                    "com.bitmovin.player.api.media.MediaFilter",
                    MediaFilter.values()
                ),
                value.videoFilter
            )
        }
        // handleAudioFocus and handleAudioBecomingNoisy follow the same rule as autoplay. Absent
        // on decode means false, and false is skipped on encode unless defaults are requested.
        if (composite.shouldEncodeElementDefault(desc, 10) || value.handleAudioFocus) {
            composite.encodeBooleanElement(desc, 10, value.handleAudioFocus)
        }
        if (composite.shouldEncodeElementDefault(desc, 11) || value.handleAudioBecomingNoisy) {
            composite.encodeBooleanElement(desc, 11, value.handleAudioBecomingNoisy)
        }

        composite.endStructure(desc)
    }

    /**
     * Default codec priorities, shared by the decode fallback and the encode default check. The
     * order of the entries is part of the value.
     */
    private val DEFAULT_VIDEO_CODEC_PRIORITY = listOf("av1", "hevc", "hvc", "vp9", "avc")
    private val DEFAULT_AUDIO_CODEC_PRIORITY = listOf("ec-3", "mp4a.a6", "ac-3", "mp4a.a5", "mp4a.40")
}
