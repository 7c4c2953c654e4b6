/*
 * Converts SourceConfigData to and from a 23-element structure keyed by the element names in the
 * descriptor. The descriptor fixes each element's index, and childSerializers lists one serializer
 * per index in that same order. deserialize and serialize both address elements by these indices,
 * so the three must change together. Deserialization fills local variables plus a bitmask of the
 * indices it saw, then builds SourceConfigData in one constructor call. Serialization calls
 * BaseSourceConfigSurrogate.write first and then writes indices 5 through 22 itself, leaving out
 * most elements when they equal a default; indices 0 to 4 are not encoded directly in this method.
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
import kotlinx.serialization.builtins.ByteArraySerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

/**
 * The suppression covers the casts of shared child serializers to KSerializer<Any> or
 * KSerializer<Any?>, and of decoded values to their concrete types, throughout this object.
 */
@OptIn(InternalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
internal object OfflineSourceConfigSerializer : GeneratedSerializer<SourceConfigData> {
    /**
     * The count of 23 must match the number of addElement calls. Each element's index is the
     * position of its call, so dash is 0 and state_file is 22. Passing this object as the
     * generated serializer lets the descriptor take its element descriptors from childSerializers.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.OfflineSourceConfigSurrogate", this, 23).apply {
            // isOptional = true marks elements that may be absent on input. The four non-optional
            // entries are title, thumbnailTrack, drm_key and restrict_to_offline, and these are
            // exactly the ones serialize writes unconditionally.
            addElement("dash", isOptional = true)
            addElement("hls", isOptional = true)
            addElement("smooth", isOptional = true)
            addElement("progressive", isOptional = true)
            addElement("options", isOptional = true)
            addElement("title", isOptional = false)
            addElement("description", isOptional = true)
            addElement("poster", isOptional = true)
            addElement("isPersistentPoster", isOptional = true)
            addElement("subtitleTracks", isOptional = true)
            addElement("thumbnailTrack", isOptional = false)

            addElement("drm", isOptional = true)
            addElement("vr", isOptional = true)
            addElement("videoCodecPriority", isOptional = true)
            addElement("audioCodecPriority", isOptional = true)
            addElement("metadata", isOptional = true)
            // These strings are the keys in the encoded form, so renaming one changes the format.
            // drm_key, restrict_to_offline, cache_dir and state_file use snake_case, while the
            // other names are camelCase.
            addElement("drm_key", isOptional = false)
            addElement("restrict_to_offline", isOptional = false)

            addElement("liveConfig", isOptional = true)
            addElement("networkConfig", isOptional = true)
            addElement("adaptationConfig", isOptional = true)
            addElement("cache_dir", isOptional = true)
            addElement("state_file", isOptional = true)
        }

    /**
     * Returns one serializer per descriptor index, in index order. Positions 9, 10, 12 to 15 and
     * 18 to 20 reuse the entries at the same positions of SourceConfigData.childSerializers, and
     * the remaining positions are built here. Entries 10, 15 and 18 are wrapped in nullable
     * because deserialize decodes those indices as nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val childSerializers = SourceConfigData.childSerializers

        // Index 4 uses SourceOptionsSurrogateSerializer without nullable, matching the non-null
        // decode of options. Indices 8 and 17 are plain Boolean serializers for the two flags.
        return arrayOf(
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            SourceOptionsSurrogateSerializer,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            Boolean.serializer(),
            childSerializers[9].value,
            (childSerializers[10].value as KSerializer<Any>).nullable,
            DrmConfigSerializer.nullable,
            childSerializers[12].value,
            childSerializers[13].value,
            childSerializers[14].value,
            (childSerializers[15].value as KSerializer<Any>).nullable,
            ByteArraySerializer().nullable,
            Boolean.serializer(),
            (childSerializers[18].value as KSerializer<Any>).nullable,
            childSerializers[19].value,
            childSerializers[20].value,
            String.serializer().nullable,
            String.serializer().nullable,
        )
    }

    /**
     * Reads elements in the order the decoder reports them until DECODE_DONE, storing each in its
     * local and setting bit n of mask for index n. Elements that are never reported keep the
     * initial values below: null, or false for the two flags. Any index outside 0 to 22 throws
     * UnknownFieldException. If an index is reported twice, the earlier value is passed as
     * previousValue and the new result replaces it.
     */
    override fun deserialize(decoder: Decoder): SourceConfigData {
        val serialDesc = descriptor
        val composite: CompositeDecoder = decoder.beginStructure(serialDesc)
        // Fetched once, so cases 9, 10, 12 to 15 and 18 to 20 decode with the same serializers
        // that childSerializers reports for those indices.
        val childSerializers = SourceConfigData.childSerializers

        var dash: String? = null
        var hls: String? = null
        var smooth: String? = null
        var progressive: String? = null
        var options: SourceOptionsSurrogate? = null
        var title: String? = null
        var description: String? = null
        var poster: String? = null
        // Both flags default to false when their element is absent. This matches serialize, which
        // omits isPersistentPoster when it is false unless the format encodes defaults.
        var isPersistentPoster = false
        var subtitleTracks: List<*>? = null
        var thumbnailTrack: ThumbnailTrack? = null
        var drm: DrmConfig? = null
        var vr: VrConfig? = null
        var videoCodecPriority: List<*>? = null
        var audioCodecPriority: List<*>? = null
        var metadata: Map<*, *>? = null
        var drmKey: ByteArray? = null
        var restrictToOffline = false
        var liveConfig: SourceLiveConfig? = null
        var networkConfig: SourceNetworkConfig? = null
        var adaptationConfig: SourceAdaptationConfig? = null
        var cacheDirPath: String? = null
        var stateFilePath: String? = null
        // Bit n records that index n was read. For example, reading only title (5) and drm_key
        // (16) gives 32 + 65536 = 65568.
        var mask = 0

        loop@ while (true) {
            // Each branch evaluates to the new mask, so assigning the when result records the
            // index. On DECODE_DONE, break@loop leaves without an assignment.
            mask = when (val i = composite.decodeElementIndex(serialDesc)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    dash = composite.decodeNullableSerializableElement(
                        descriptor = serialDesc,
                        index = 0,
                        deserializer = String.serializer(),
                        previousValue = dash,
                    )
                    // Each bit value is 1 shl index: 1 for index 0, 32 for title at index 5, up to
                    // 4194304 for index 22.
                    mask or 1
                }

                1 -> {
                    hls = composite.decodeNullableSerializableElement(
                        descriptor = serialDesc,
                        index = 1,
                        deserializer = String.serializer(),
                        previousValue = hls,
                    )
                    mask or 2
                }

                2 -> {
                    smooth = composite.decodeNullableSerializableElement(
                        descriptor = serialDesc,
                        index = 2,
                        deserializer = String.serializer(),
                        previousValue = smooth,
                    )
                    mask or 4
                }

                3 -> {
                    progressive = composite.decodeNullableSerializableElement(
                        descriptor = serialDesc,
                        index = 3,
                        deserializer = String.serializer(),
                        previousValue = progressive,
                    )
                    mask or 8
                }

                // Unlike the string elements, options is decoded with decodeSerializableElement
                // and a non-null serializer, in line with the non-null entry at index 4 of
                // childSerializers.
                4 -> {
                    options = composite.decodeSerializableElement(
                        descriptor = serialDesc,
                        index = 4,
                        deserializer = SourceOptionsSurrogateSerializer,
                        previousValue = options,
                    )
                    mask or 16
                }

                5 -> {
                    title = composite.decodeNullableSerializableElement(
                        descriptor = serialDesc,
                        index = 5,
                        deserializer = String.serializer(),
                        previousValue = title,
                    )
                    mask or 32
                }

                6 -> {
                    description = composite.decodeNullableSerializableElement(
                        descriptor = serialDesc,
                        index = 6,
                        deserializer = String.serializer(),
                        previousValue = description,
                    )
                    mask or 64
                }

                7 -> {
                    poster = composite.decodeNullableSerializableElement(
                        descriptor = serialDesc,
                        index = 7,
                        deserializer = String.serializer(),
                        previousValue = poster,
                    )
                    mask or 128
                }

                // Booleans are primitive elements, so they are read directly with no previous
                // value to merge.
                8 -> {
                    isPersistentPoster = composite.decodeBooleanElement(
                        descriptor = serialDesc,
                        index = 8,
                    )
                    mask or 256
                }

                9 -> {
                    // The result is cast to List<*>; its element type is whatever
                    // childSerializers[9] produces.
                    subtitleTracks = composite.decodeSerializableElement(
                        descriptor = serialDesc,
                        index = 9,
                        deserializer = childSerializers[9].value,
                        previousValue = subtitleTracks,
                    ) as List<*>
                    mask or 512
                }

                10 -> {
                    // thumbnailTrack is decoded as nullable and cast to ThumbnailTrack?, so an
                    // explicit null is accepted and stored as null.
                    thumbnailTrack = composite.decodeNullableSerializableElement(
                        descriptor = serialDesc,
                        index = 10,
                        deserializer = childSerializers[10].value,
                        previousValue = thumbnailTrack,
                    ) as ThumbnailTrack?
                    mask or 1024
                }

                11 -> {
                    drm = composite.decodeNullableSerializableElement(
                        descriptor = serialDesc,
                        index = 11,
                        deserializer = DrmConfigSerializer,
                        previousValue = drm,
                    )
                    mask or 2048
                }

                // vr, networkConfig (19) and adaptationConfig (20) are decoded as non-null and
                // cast to their config types. serialize writes them only when they differ from a
                // freshly built default, so they may be absent on input and then stay null.
                12 -> {
                    vr = composite.decodeSerializableElement(
                        descriptor = serialDesc,
                        index = 12,
                        deserializer = childSerializers[12].value,
                        previousValue = vr,
                    ) as VrConfig
                    mask or 4096
                }

                13 -> {
                    videoCodecPriority = composite.decodeSerializableElement(
                        descriptor = serialDesc,
                        index = 13,
                        deserializer = childSerializers[13].value,
                        previousValue = videoCodecPriority,
                    ) as List<*>
                    mask or 8192
                }

                14 -> {
                    audioCodecPriority = composite.decodeSerializableElement(
                        descriptor = serialDesc,
                        index = 14,
                        deserializer = childSerializers[14].value,
                        previousValue = audioCodecPriority,
                    ) as List<*>
                    mask or 16384
                }

                15 -> {
                    // metadata is read as a nullable map through childSerializers[15] and cast to
                    // Map<*, *>?.
                    metadata = composite.decodeNullableSerializableElement(
                        descriptor = serialDesc,
                        index = 15,
                        deserializer = childSerializers[15].value,
                        previousValue = metadata,
                    ) as Map<*, *>?
                    mask or 32768
                }

                16 -> {
                    // ByteArraySerializer reads drm_key as a sequence of bytes, and a null on
                    // input leaves drmKey null.
                    drmKey = composite.decodeNullableSerializableElement(
                        descriptor = serialDesc,
                        index = 16,
                        deserializer = ByteArraySerializer(),
                        previousValue = drmKey,
                    )
                    mask or 65536
                }

                17 -> {
                    restrictToOffline = composite.decodeBooleanElement(
                        descriptor = serialDesc,
                        index = 17,
                    )
                    mask or 131072
                }

                18 -> {
                    liveConfig = composite.decodeNullableSerializableElement(
                        descriptor = serialDesc,
                        index = 18,
                        deserializer = childSerializers[18].value,
                        previousValue = liveConfig,
                    ) as SourceLiveConfig?
                    mask or 262144
                }

                19 -> {
                    networkConfig = composite.decodeSerializableElement(
                        descriptor = serialDesc,
                        index = 19,
                        deserializer = childSerializers[19].value,
                        previousValue = networkConfig,
                    ) as SourceNetworkConfig
                    mask or 524288
                }

                20 -> {
                    adaptationConfig = composite.decodeSerializableElement(
                        descriptor = serialDesc,
                        index = 20,
                        deserializer = childSerializers[20].value,
                        previousValue = adaptationConfig,
                    ) as SourceAdaptationConfig
                    mask or 1048576
                }

                21 -> {
                    // cache_dir and state_file are read as plain path strings and passed to the
                    // constructor unchanged, as cacheDirPath and stateFilePath.
                    cacheDirPath = composite.decodeNullableSerializableElement(
                        descriptor = serialDesc,
                        index = 21,
                        deserializer = String.serializer(),
                        previousValue = cacheDirPath,
                    )
                    mask or 2097152
                }

                22 -> {
                    stateFilePath = composite.decodeNullableSerializableElement(
                        descriptor = serialDesc,
                        index = 22,
                        deserializer = String.serializer(),
                        previousValue = stateFilePath,
                    )
                    mask or 4194304
                }

                else -> throw UnknownFieldException(i)
            }
        }
        // Closes the structure opened by beginStructure. This runs only after DECODE_DONE has been
        // reported.
        composite.endStructure(serialDesc)

        // All values go to the constructor together with mask as _constructor_mark. The element
        // poster maps to posterUrl, drm to drmConfig and vr to vrConfig.
        return SourceConfigData(
            _constructor_mark = mask,
            dash = dash,
            hls = hls,
            smooth = smooth,
            progressive = progressive,
            options = options,
            title = title,
            description = description,
            posterUrl = poster,
            isPersistentPoster = isPersistentPoster,
            subtitleTracks = subtitleTracks,
            thumbnailTrack = thumbnailTrack,
            drmConfig = drm,
            vrConfig = vr,
            videoCodecPriority = videoCodecPriority,
            audioCodecPriority = audioCodecPriority,
            metadata = metadata,
            drmKey = drmKey,
            restrictToOffline = restrictToOffline,
            liveConfig = liveConfig,
            networkConfig = networkConfig,
            adaptationConfig = adaptationConfig,
            cacheDirPath = cacheDirPath,
            stateFilePath = stateFilePath,
        )
    }

    /**
     * Most elements are left out when they hold their default value, unless the format asks for
     * defaults through shouldEncodeElementDefault. title, thumbnailTrack, drmKey and
     * restrictToOffline are always written. Each element must use the index and serializer that
     * the descriptor and childSerializers give it, or deserialize will not read it back.
     */
    override fun serialize(encoder: Encoder, value: SourceConfigData) {
        val serialDescriptor = descriptor
        val composite: CompositeEncoder = encoder.beginStructure(serialDescriptor)
        val childSerializers = SourceConfigData.childSerializers

        // Source data elements
        BaseSourceConfigSurrogate.write(value, composite, serialDescriptor)

        // Offline source data elements
        composite.encodeNullableSerializableElement(
            descriptor = serialDescriptor,
            index = 5,
            serializer = String.serializer(),
            value = value.title,
        )

        // A nullable element such as description is skipped when null, unless
        // shouldEncodeElementDefault returns true for its index, as it does in a format set to
        // encode defaults.
        if (composite.shouldEncodeElementDefault(serialDescriptor, 6) || value.description != null) {
            composite.encodeNullableSerializableElement(
                descriptor = serialDescriptor,
                index = 6,
                serializer = String.serializer(),
                value = value.description,
            )
        }

        if (composite.shouldEncodeElementDefault(serialDescriptor, 7) || value.posterUrl != null) {
            composite.encodeNullableSerializableElement(
                descriptor = serialDescriptor,
                index = 7,
                serializer = String.serializer(),
                value = value.posterUrl,
            )
        }

        // isPersistentPoster is written only when it is true or defaults are encoded; false is
        // what deserialize assumes when the element is absent.
        if (composite.shouldEncodeElementDefault(serialDescriptor, 8) || value.isPersistentPoster) {
            composite.encodeBooleanElement(
                descriptor = serialDescriptor,
                index = 8,
                value = value.isPersistentPoster,
            )
        }

        // List equality compares elements, so any empty subtitle list equals emptyList and is
        // skipped, while a list holding one track is written.
        if (composite.shouldEncodeElementDefault(serialDescriptor, 9) || value.subtitleTracks != emptyList<Any?>()) {
            composite.encodeSerializableElement(
                descriptor = serialDescriptor,
                index = 9,
                serializer = childSerializers[9].value as KSerializer<Any?>,
                value = value.subtitleTracks,
            )
        }

        // thumbnailTrack is written even when null, matching isOptional = false at index 10.
        composite.encodeNullableSerializableElement(
            descriptor = serialDescriptor,
            index = 10,
            serializer = childSerializers[10].value as KSerializer<Any>,
            value = value.thumbnailTrack,
        )

        if (composite.shouldEncodeElementDefault(serialDescriptor, 11) || value.drmConfig != null) {
            composite.encodeNullableSerializableElement(
                descriptor = serialDescriptor,
                index = 11,
                serializer = DrmConfigSerializer,
                value = value.drmConfig,
            )
        }

        // vrConfig is compared by equals with a freshly built VrConfig(). When they are equal the
        // element is skipped whatever shouldEncodeElementDefault would say, unlike the checks
        // above.
        VrConfig().let { defaultVrConfig ->
            if (value.vrConfig != defaultVrConfig) {
                composite.encodeSerializableElement(
                    descriptor = serialDescriptor,
                    index = 12,
                    serializer = childSerializers[12].value as KSerializer<Any?>,
                    value = value.vrConfig,
                )
            }
        }

        if (composite.shouldEncodeElementDefault(serialDescriptor, 13) || value.videoCodecPriority != emptyList<Any?>()) {
            composite.encodeSerializableElement(
                descriptor = serialDescriptor,
                index = 13,
                serializer = childSerializers[13].value as KSerializer<Any?>,
                value = value.videoCodecPriority,
            )
        }

        if (composite.shouldEncodeElementDefault(serialDescriptor, 14) || value.audioCodecPriority != emptyList<Any?>()) {
            composite.encodeSerializableElement(
                descriptor = serialDescriptor,
                index = 14,
                serializer = childSerializers[14].value as KSerializer<Any?>,
                value = value.audioCodecPriority,
            )
        }

        if (composite.shouldEncodeElementDefault(serialDescriptor, 15) || value.metadata != null) {
            composite.encodeNullableSerializableElement(
                descriptor = serialDescriptor,
                index = 15,
                serializer = childSerializers[15].value as KSerializer<Any>,
                value = value.metadata,
            )
        }

        // drmKey and restrictToOffline are written unconditionally; the key is written as null
        // when there is none.
        composite.encodeNullableSerializableElement(
            descriptor = serialDescriptor,
            index = 16,
            serializer = ByteArraySerializer(),
            value = value.drmKey,
        )

        composite.encodeBooleanElement(
            descriptor = serialDescriptor,
            index = 17,
            value = value.restrictToOffline,
        )

        // liveConfig is omitted whenever it is null, even in a format that encodes defaults,
        // because shouldEncodeElementDefault is not consulted here.
        if (value.liveConfig != null) {
            composite.encodeNullableSerializableElement(
                descriptor = serialDescriptor,
                index = 18,
                serializer = childSerializers[18].value as KSerializer<Any>,
                value = value.liveConfig,
            )
        }

        // SourceNetworkConfig() is the reference value: a networkConfig equal to it is left out,
        // and any change to one of its settings makes the element appear.
        SourceNetworkConfig().let { defaultNetworkConfig ->
            if (value.networkConfig != defaultNetworkConfig) {
                composite.encodeSerializableElement(
                    descriptor = serialDescriptor,
                    index = 19,
                    serializer = childSerializers[19].value as KSerializer<Any?>,
                    value = value.networkConfig,
                )
            }
        }

        // The comparison default here is SourceAdaptationConfig(null); an adaptationConfig equal
        // to it is not written.
        SourceAdaptationConfig(null).let { defaultAdaptationConfig ->
            if (value.adaptationConfig != defaultAdaptationConfig) {
                composite.encodeSerializableElement(
                    descriptor = serialDescriptor,
                    index = 20,
                    serializer = childSerializers[20].value as KSerializer<Any?>,
                    value = value.adaptationConfig,
                )
            }
        }

        // The cache path is written when it differs from value.cacheDir?.absolutePath, for example
        // when cacheDirPath is set but cacheDir is null. When both are null or both hold the same
        // path, it is omitted unless defaults are encoded.
        if (composite.shouldEncodeElementDefault(serialDescriptor, 21) || value.cacheDirPath != value.cacheDir?.absolutePath) {
            composite.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 21,
                serializer = String.serializer(),
                value = value.cacheDirPath,
            )
        }

        // The state file path follows the same rule, compared against
        // value.stateFile?.absolutePath.
        if (composite.shouldEncodeElementDefault(serialDescriptor, 22) || value.stateFilePath != value.stateFile?.absolutePath) {
            composite.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 22,
                serializer = String.serializer(),
                value = value.stateFilePath,
            )
        }

        // Closes the structure opened at the start of this method, after index 22.
        composite.endStructure(serialDescriptor)
    }

    /**
     * SourceConfigData has no type parameters, so the array is empty.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
