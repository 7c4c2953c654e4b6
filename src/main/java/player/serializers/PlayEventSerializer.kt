/*
 * Encodes a Play event as a structure with one required double element, time, and decodes it back.
 * Decoding throws the missing-field error when time is absent.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package player.serializers

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException
import player.event.Play

internal object PlayEventSerializer : KSerializer<Play> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.Play",
        null,
        1
    ).apply { addElement("time", false) }

    override fun deserialize(decoder: Decoder): Play {
        var structureDecoder = decoder.beginStructure(descriptor)
        var success = true
        var mask = 0
        var decodedField = 0.0
        // Loops until decodeElementIndex returns -1. A repeated time overwrites the earlier one,
        // and any other index throws UnknownFieldException.
        while (success) {
            when (val elementIndex = structureDecoder.decodeElementIndex(descriptor)) {
                -1 -> success = false
                0 -> {
                    decodedField = structureDecoder.decodeDoubleElement(descriptor, 0)
                    // With a single element, plain assignment keeps the mask at either 0 or 0b1.
                    mask = 0b1
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        structureDecoder.endStructure(descriptor)
        // A mask of 0 means no time was read. Without this check, the event would be built with
        // the 0.0 starting value.
        if (mask != 0b1) {
            throwMissingFieldException(mask, 0b1, descriptor)
        }
        return Play(decodedField)
    }

    override fun serialize(encoder: Encoder, value: Play) {
        var structureEncoder = encoder.beginStructure(descriptor)
        structureEncoder.encodeDoubleElement(descriptor, 0, value.time)
        structureEncoder.endStructure(descriptor)
    }
}
