/*
 * Converts SourceConfigSurrogate to and from a 19-element structure with kotlinx.serialization.
 * The init block fixes element names and indices, and childSerializers, deserialize and serialize
 * refer to elements only by those indices. Decoding builds a bit mask of the elements it reads and
 * passes it, with the values, to the SourceConfigSurrogate constructor. Encoding always writes
 * title and thumbnailTrack and hands the source URLs and options to encodeSourceElements. It
 * writes the other elements only when they differ from a default value, or, for most of them, when
 * the encoder asks for defaults.
 */
package player.serializers

import com.bitmovin.player.api.drm.DrmConfig
import com.bitmovin.player.api.live.SourceLiveConfig
import com.bitmovin.player.api.media.thumbnail.ThumbnailTrack
import com.bitmovin.player.api.source.SourceAdaptationConfig
import com.bitmovin.player.api.source.SourceNetworkConfig
import com.bitmovin.player.api.vr.VrConfig
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

/**
 * The opt-in covers the library's internal GeneratedSerializer interface implemented below.
 */
@OptIn(InternalSerializationApi::class)
internal object SourceConfigSurrogateSerializer : GeneratedSerializer<SourceConfigSurrogate> {
    override val descriptor: SerialDescriptor

    init {
        // 19 must match the number of addElement calls. The order of the calls makes dash index 0
        // and adaptationConfig index 18.
        val generatedDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.SourceConfigSurrogate", this, 19)
        // true marks an element as optional. Only title (5) and thumbnailTrack (10) are marked
        // false, and these are the two elements serialize writes every time.
        generatedDescriptor.addElement("dash", true)
        generatedDescriptor.addElement("hls", true)
        generatedDescriptor.addElement("smooth", true)
        generatedDescriptor.addElement("progressive", true)
        generatedDescriptor.addElement("options", true)
        generatedDescriptor.addElement("title", false)
        generatedDescriptor.addElement("description", true)
        generatedDescriptor.addElement("poster", true)
        generatedDescriptor.addElement("isPersistentPoster", true)
        generatedDescriptor.addElement("subtitleTracks", true)
        generatedDescriptor.addElement("thumbnailTrack", false)
        generatedDescriptor.addElement("drm", true)
        generatedDescriptor.addElement("vr", true)
        generatedDescriptor.addElement("videoCodecPriority", true)
        generatedDescriptor.addElement("audioCodecPriority", true)
        generatedDescriptor.addElement("metadata", true)
        generatedDescriptor.addElement("liveConfig", true)
        generatedDescriptor.addElement("networkConfig", true)
        generatedDescriptor.addElement("adaptationConfig", true)
        descriptor = generatedDescriptor
    }

    @Suppress("UNCHECKED_CAST")
    override fun childSerializers(): Array<KSerializer<*>> {
        // Slots read with !! below must be non-null in the cached array, or a NullPointerException
        // is thrown. Slots 0 to 8 and 11 do not read from the cache.
        val cached = SourceConfigSurrogate.cachedSerializers
        val serializers = arrayOfNulls<KSerializer<*>>(19)
        serializers[0] = String.serializer().nullable
        serializers[1] = String.serializer().nullable
        serializers[2] = String.serializer().nullable
        serializers[3] = String.serializer().nullable
        // options and isPersistentPoster use non-nullable serializers, which matches the
        // decodeSerializableElement and decodeBooleanElement calls used for them in deserialize.
        serializers[4] = OptionSerializers
        serializers[5] = String.serializer().nullable
        serializers[6] = String.serializer().nullable
        serializers[7] = String.serializer().nullable
        serializers[8] = Boolean.serializer()
        // Slots 9, 12, 13, 14, 17 and 18 stay non-nullable. Slots 10, 15 and 16 get .nullable,
        // which needs the cast to KSerializer<Any>.
        serializers[9] = cached[9]!!.value
        serializers[10] = (cached[10]!!.value as KSerializer<Any>).nullable
        // drm uses DrmConfigSerializer directly rather than the cache and is made nullable like
        // the other nullable elements.
        serializers[11] = DrmConfigSerializer.nullable
        serializers[12] = cached[12]!!.value
        serializers[13] = cached[13]!!.value
        serializers[14] = cached[14]!!.value
        serializers[15] = (cached[15]!!.value as KSerializer<Any>).nullable
        serializers[16] = (cached[16]!!.value as KSerializer<Any>).nullable
        serializers[17] = cached[17]!!.value
        serializers[18] = cached[18]!!.value
        return serializers as Array<KSerializer<*>>
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): SourceConfigSurrogate {
        val composite = decoder.beginStructure(descriptor)
        val cached = SourceConfigSurrogate.cachedSerializers
        var subtitleTracks: List<*>? = null
        var vrConfig: VrConfig? = null
        var drmConfig: DrmConfig? = null
        var thumbnailTrack: ThumbnailTrack? = null
        var videoCodecPriority: List<*>? = null
        var audioCodecPriority: List<*>? = null
        var metadata: Map<*, *>? = null
        var liveConfig: SourceLiveConfig? = null
        var networkConfig: SourceNetworkConfig? = null
        var adaptationConfig: SourceAdaptationConfig? = null
        var title: String? = null
        var description: String? = null
        var poster: String? = null
        var dash: String? = null
        var hls: String? = null
        var smooth: String? = null
        var progressive: String? = null
        var options: OptionsSurrogate? = null
        // Starts at false, so an absent isPersistentPoster decodes to the same value that
        // serialize treats as one it may leave out.
        var isPersistentPoster = false
        // Bit i is set when element i is read. For example, input holding only title (5) and drm
        // (11) gives 32 + 2048 = 2080.
        var seen = 0
        var reading = true
        while (reading) {
            // Elements may arrive in any order, and DECODE_DONE ends the loop.
            val index = composite.decodeElementIndex(descriptor)
            // Bit of the element just read in the "seen" mask
            val flag: Int
            when (index) {
                CompositeDecoder.DECODE_DONE -> {
                    reading = false
                    continue
                }
                0 -> {
                    // The current value is passed as the previous one. An element missing from the
                    // input keeps its initial null.
                    dash = composite.decodeNullableSerializableElement(descriptor, 0, String.serializer(), dash)
                    flag = 1
                }
                1 -> {
                    hls = composite.decodeNullableSerializableElement(descriptor, 1, String.serializer(), hls)
                    flag = 2
                }
                2 -> {
                    smooth = composite.decodeNullableSerializableElement(descriptor, 2, String.serializer(), smooth)
                    flag = 4
                }
                3 -> {
                    progressive = composite.decodeNullableSerializableElement(descriptor, 3, String.serializer(), progressive)
                    flag = 8
                }
                4 -> {
                    // options is read without a nullable wrapper and stays null only if the
                    // element is absent.
                    options = composite.decodeSerializableElement(descriptor, 4, OptionSerializers, options)
                    flag = 16
                }
                5 -> {
                    title = composite.decodeNullableSerializableElement(descriptor, 5, String.serializer(), title)
                    flag = 32
                }
                6 -> {
                    description = composite.decodeNullableSerializableElement(descriptor, 6, String.serializer(), description)
                    flag = 64
                }
                7 -> {
                    poster = composite.decodeNullableSerializableElement(descriptor, 7, String.serializer(), poster)
                    flag = 128
                }
                8 -> {
                    // Read as a primitive boolean, so no previous value is passed in.
                    isPersistentPoster = composite.decodeBooleanElement(descriptor, 8)
                    flag = 256
                }
                9 -> {
                    subtitleTracks = composite.decodeSerializableElement(descriptor, 9, cached[9]!!.value as KSerializer<List<*>>, subtitleTracks)
                    flag = 512
                }
                10 -> {
                    thumbnailTrack = composite.decodeNullableSerializableElement(descriptor, 10, cached[10]!!.value as KSerializer<ThumbnailTrack>, thumbnailTrack)
                    flag = 1024
                }
                11 -> {
                    drmConfig = composite.decodeNullableSerializableElement(descriptor, 11, DrmConfigSerializer, drmConfig)
                    flag = 2048
                }
                12 -> {
                    vrConfig = composite.decodeSerializableElement(descriptor, 12, cached[12]!!.value as KSerializer<VrConfig>, vrConfig)
                    flag = 4096
                }
                13 -> {
                    videoCodecPriority = composite.decodeSerializableElement(descriptor, 13, cached[13]!!.value as KSerializer<List<*>>, videoCodecPriority)
                    flag = 8192
                }
                14 -> {
                    audioCodecPriority = composite.decodeSerializableElement(descriptor, 14, cached[14]!!.value as KSerializer<List<*>>, audioCodecPriority)
                    flag = 16384
                }
                15 -> {
                    metadata = composite.decodeNullableSerializableElement(descriptor, 15, cached[15]!!.value as KSerializer<Map<*, *>>, metadata)
                    flag = 32768
                }
                16 -> {
                    liveConfig = composite.decodeNullableSerializableElement(descriptor, 16, cached[16]!!.value as KSerializer<SourceLiveConfig>, liveConfig)
                    flag = 65536
                }
                17 -> {
                    networkConfig = composite.decodeSerializableElement(descriptor, 17, cached[17]!!.value as KSerializer<SourceNetworkConfig>, networkConfig)
                    flag = 131072
                }
                18 -> {
                    adaptationConfig = composite.decodeSerializableElement(descriptor, 18, cached[18]!!.value as KSerializer<SourceAdaptationConfig>, adaptationConfig)
                    flag = 262144
                }
                else -> throw UnknownFieldException(index)
            }
            // The DECODE_DONE case skips this line through continue, so flag is always set before
            // it is used.
            seen = seen or flag
        }
        composite.endStructure(descriptor)
        // seen is the first argument so the constructor can tell absent elements apart from ones
        // read as null or false.
        return SourceConfigSurrogate(
            seen, dash, hls, smooth, progressive, options, title, description, poster, isPersistentPoster,
            subtitleTracks, thumbnailTrack, drmConfig, vrConfig, videoCodecPriority, audioCodecPriority, metadata,
            liveConfig, networkConfig, adaptationConfig
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: SourceConfigSurrogate) {
        // Elements are written in index order from 0 to 18, and skipped ones are simply left out.
        val composite = encoder.beginStructure(descriptor)
        // Writes the elements 0 to 4 (source URLs and options)
        encodeSourceElements(value, composite, descriptor)
        // title has no default check, so it is written every time, even when null.
        composite.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.title)
        val description = value.description
        // shouldEncodeElementDefault lets the encoder force a null description out. Otherwise a
        // null description is left out.
        if (composite.shouldEncodeElementDefault(descriptor, 6) || description != null) {
            composite.encodeNullableSerializableElement(descriptor, 6, String.serializer(), description)
        }
        val poster = value.poster
        if (composite.shouldEncodeElementDefault(descriptor, 7) || poster != null) {
            composite.encodeNullableSerializableElement(descriptor, 7, String.serializer(), poster)
        }
        val isPersistentPoster = value.isPersistentPoster
        // A false flag is written only when the encoder asks for defaults, while true is always
        // written.
        if (composite.shouldEncodeElementDefault(descriptor, 8) || isPersistentPoster) {
            composite.encodeBooleanElement(descriptor, 8, isPersistentPoster)
        }
        // The comparison uses list equality through !=, so any empty list counts as the default,
        // not only this instance. For example, an empty ArrayList of subtitle tracks is skipped.
        val emptyList = emptyList<Any>()
        val cached = SourceConfigSurrogate.cachedSerializers
        val subtitleTracks = value.subtitleTracks
        if (composite.shouldEncodeElementDefault(descriptor, 9) || subtitleTracks != emptyList) {
            composite.encodeSerializableElement(descriptor, 9, cached[9]!!.value as KSerializer<List<*>>, subtitleTracks)
        }
        // Always written, null included, in line with its non-optional element.
        composite.encodeNullableSerializableElement(descriptor, 10, cached[10]!!.value as KSerializer<ThumbnailTrack>, value.thumbnailTrack)
        val drmConfig = value.drmConfig
        if (composite.shouldEncodeElementDefault(descriptor, 11) || drmConfig != null) {
            composite.encodeNullableSerializableElement(descriptor, 11, DrmConfigSerializer, drmConfig)
        }
        // vr, liveConfig, networkConfig and adaptationConfig are written only when they differ from their defaults
        val defaultVrConfig = VrConfig()
        val vrConfig = value.vrConfig
        // Unlike most elements, this one ignores shouldEncodeElementDefault. A vr config equal to
        // a freshly built VrConfig() is skipped even when the encoder asks for defaults, and the
        // comparison relies on VrConfig's equals.
        if (vrConfig != defaultVrConfig) {
            composite.encodeSerializableElement(descriptor, 12, cached[12]!!.value as KSerializer<VrConfig>, vrConfig)
        }
        val videoCodecPriority = value.videoCodecPriority
        if (composite.shouldEncodeElementDefault(descriptor, 13) || videoCodecPriority != emptyList) {
            composite.encodeSerializableElement(descriptor, 13, cached[13]!!.value as KSerializer<List<*>>, videoCodecPriority)
        }
        val audioCodecPriority = value.audioCodecPriority
        if (composite.shouldEncodeElementDefault(descriptor, 14) || audioCodecPriority != emptyList) {
            composite.encodeSerializableElement(descriptor, 14, cached[14]!!.value as KSerializer<List<*>>, audioCodecPriority)
        }
        val metadata = value.metadata
        if (composite.shouldEncodeElementDefault(descriptor, 15) || metadata != null) {
            composite.encodeNullableSerializableElement(descriptor, 15, cached[15]!!.value as KSerializer<Map<*, *>>, metadata)
        }
        val liveConfig = value.liveConfig
        // Checked only against null, so any non-null liveConfig is written and
        // shouldEncodeElementDefault is never asked.
        if (liveConfig != null) {
            composite.encodeNullableSerializableElement(descriptor, 16, cached[16]!!.value as KSerializer<SourceLiveConfig>, liveConfig)
        }
        // A new default instance is built on every call just for this comparison, and equality
        // decides through SourceNetworkConfig's equals.
        val defaultNetworkConfig = SourceNetworkConfig()
        val networkConfig = value.networkConfig
        if (networkConfig != defaultNetworkConfig) {
            composite.encodeSerializableElement(descriptor, 17, cached[17]!!.value as KSerializer<SourceNetworkConfig>, networkConfig)
        }
        // The default here is the config built with a null argument. Any value that is not equal
        // to it is written.
        val defaultAdaptationConfig = SourceAdaptationConfig(null)
        val adaptationConfig = value.adaptationConfig
        if (adaptationConfig != defaultAdaptationConfig) {
            composite.encodeSerializableElement(descriptor, 18, cached[18]!!.value as KSerializer<SourceAdaptationConfig>, adaptationConfig)
        }
        // A value whose optional fields all sit at their defaults produces only title,
        // thumbnailTrack and whatever encodeSourceElements wrote.
        composite.endStructure(descriptor)
    }
}
