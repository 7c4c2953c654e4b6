/*
 * Converts OfflineContentSurrogate to and from a kotlinx.serialization format as a five-element
 * structure, in this index order: version, contentId, rootFolder, sourceConfig, parceledCallbacks.
 * Decoding takes elements in whatever order the decoder yields them and records each one in a bit
 * mask. It then leaves the required-element check to the surrogate constructor. Encoding writes
 * the elements in index order and skips version when it is 0, unless the format asks for defaults.
 * SourceConfig goes through the contextual serializer shared from the surrogate's companion. The
 * bytes go through ParceledOfflineContentCallbacksSerializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package offline.persistence

import com.bitmovin.player.api.source.SourceConfig
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
internal object OfflineContentSurrogateSerializer : GeneratedSerializer<OfflineContentSurrogate> {
    /**
     * The element indices here must match the when branches in deserialize, the mask bits, and the
     * companion's serializers array. The true flag marks version as optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.offline.persistence.OfflineContentSurrogate", this, 5).apply {
        addElement("version", true)
        addElement("contentId", false)
        addElement("rootFolder", false)
        addElement("sourceConfig", false)
        addElement("parceledCallbacks", false)
    }

    /**
     * Index 3 is a ContextualSerializer, so the format's serializers module must supply a
     * SourceConfig serializer when it is used.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(Int.serializer(), String.serializer(), String.serializer(), OfflineContentSurrogate.serializers[3]!!.value, ParceledOfflineContentCallbacksSerializer)
    }

    override fun deserialize(decoder: Decoder): OfflineContentSurrogate {
        val descriptor = this.descriptor
        val beginStructure = decoder.beginStructure(descriptor)
        val serializers = OfflineContentSurrogate.serializers
        var seenMask = 0
        var contentId: String? = null
        var rootFolder: String? = null
        var sourceConfig: SourceConfig? = null
        var hasMoreElements = true
        var version: Int = 0
        // mask collects a bit for each element as it is read. For example, input without version
        // gives 0x2|0x4|0x8|0x10 = 30, and version stays 0.
        var mask = 0
        var callbacks: ParceledOfflineContentCallbacks? = null
        while (hasMoreElements) {
            val element = beginStructure.decodeElementIndex(descriptor)
            when (element) {
                -1 -> {
                    // seenMask is only set at the end marker, so the constructor receives the full
                    // set of elements.
                    seenMask = mask
                    hasMoreElements = false
                }
                0 -> {
                    version = beginStructure.decodeIntElement(descriptor, 0)
                    mask = mask or 0x1
                }
                1 -> {
                    contentId = beginStructure.decodeStringElement(descriptor, 1)
                    mask = mask or 0x2
                }
                2 -> {
                    rootFolder = beginStructure.decodeStringElement(descriptor, 2)
                    mask = mask or 0x4
                }
                3 -> {
                    // The serializer is typed KSerializer<*>, so its result is cast back. The
                    // earlier value is passed as the previous value for this element.
                    sourceConfig = beginStructure.decodeSerializableElement(descriptor, 3, serializers[3]!!.value, sourceConfig) as SourceConfig?
                    mask = mask or 0x8
                }
                4 -> {
                    callbacks = beginStructure.decodeSerializableElement(descriptor, 4, ParceledOfflineContentCallbacksSerializer, callbacks)
                    mask = mask or 0x10
                }
                else -> throw UnknownFieldException(element)
            }
        }
        beginStructure.endStructure(descriptor)
        // If element 4 never appeared, callbacks?.data is null. In that case the constructor's
        // mask check fails before the value is unwrapped.
        return OfflineContentSurrogate(seenMask, version, contentId, rootFolder, sourceConfig, callbacks?.data)
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: OfflineContentSurrogate) {
        val data = value
        val descriptor = this.descriptor
        val beginStructure = encoder.beginStructure(descriptor)
        // version is optional and only written when it differs from its default
        if (beginStructure.shouldEncodeElementDefault(descriptor, 0) || data.version != 0) {
            beginStructure.encodeIntElement(descriptor, 0, data.version)
        }
        beginStructure.encodeStringElement(descriptor, 1, data.contentId)
        beginStructure.encodeStringElement(descriptor, 2, data.rootFolder)
        // This cast is unchecked, because the companion's array stores serializers as
        // KSerializer<*>. The method suppresses the warning for it.
        beginStructure.encodeSerializableElement(descriptor, 3, OfflineContentSurrogate.serializers[3]!!.value as KSerializer<SourceConfig>, data.sourceConfig)
        // The bytes are wrapped again so that the inline serializer writes them as its single
        // value.
        beginStructure.encodeSerializableElement(descriptor, 4, ParceledOfflineContentCallbacksSerializer, ParceledOfflineContentCallbacks(data.parceledCallbacks))
        beginStructure.endStructure(descriptor)
    }

    /**
     * The surrogate has no type parameters, so no serializers are needed for them.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
