/*
 * Reads and writes a DvrWindowExceeded event, which has no elements, as an empty structure, for
 * example {} in JSON.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package player.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import player.event.DvrWindowExceeded

internal object DvrWindowExceededSerializer : KSerializer<DvrWindowExceeded> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.DvrWindowExceeded",
        null,
        0
    )

    override fun deserialize(decoder: Decoder): DvrWindowExceeded {
        var structureDecoder = decoder.beginStructure(descriptor)
        // With no elements, the first index read must be -1 and any other index throws
        // UnknownFieldException. That is why a single read replaces the usual loop.
        when (val elementIndex = structureDecoder.decodeElementIndex(descriptor)) {
            -1 -> {
                structureDecoder.endStructure(descriptor)
                return DvrWindowExceeded()
            }
            else -> throw UnknownFieldException(elementIndex)
        }
    }

    override fun serialize(encoder: Encoder, value: DvrWindowExceeded) {
        // Opens and closes the structure at once, so an empty structure is still written.
        encoder.beginStructure(descriptor).endStructure(descriptor)
    }
}
