/*
 * Converts PlayerEvent.Seek to and from a structure whose from position is at index 0 and whose to
 * position is at index 1. Both go through a ContextualSerializer for SeekPosition, so the
 * serializers module supplies the actual position serializer. deserialize accepts the two elements
 * in either order, marks each one it sees in a bitmask, and throws a missing-field error unless
 * both arrived.
 */
@file:OptIn(InternalSerializationApi::class)

package player.serializers

import app.functions.ValueHelpers
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.data.SeekPosition
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException

internal object SeekSerializer : KSerializer<PlayerEvent.Seek> {
    override val descriptor: SerialDescriptor =
        ValueHelpers.createConfiguredRequest(
            "com.bitmovin.player.api.event.PlayerEvent.Seek",
            null,
            2,
            "from",
            false,
        ).apply {
            // The element added here comes after the one named in the helper call, which gives to
            // index 1, the index used in both directions.
            addElement("to", false)
        }

    override fun serialize(
        output: Encoder,
        obj: PlayerEvent.Seek,
    ) {
        val serialDesc = descriptor
        val result = output.beginStructure(serialDesc)
        // The non-nullable encode calls require both positions to be present.
        result.encodeSerializableElement(
            serialDesc,
            0,
            ContextualSerializer(SeekPosition::class, null, arrayOf<KSerializer<*>>()),
            obj.from,
        )
        result.encodeSerializableElement(
            serialDesc,
            1,
            ContextualSerializer(SeekPosition::class, null, arrayOf<KSerializer<*>>()),
            obj.to,
        )
        result.endStructure(serialDesc)
    }

    override fun deserialize(input: Decoder): PlayerEvent.Seek {
        // bin gets bit 1 for from and bit 2 for to.
        var bin = 0
        var loop = true
        var _from: SeekPosition? = null
        var _to: SeekPosition? = null
        val serialDesc = descriptor
        val result = input.beginStructure(serialDesc)
        while (loop) {
            val index = result.decodeElementIndex(serialDesc)
            when (index) {
                -1 -> loop = false

                0 -> {
                    val positionSerializer = ContextualSerializer(SeekPosition::class, null, arrayOf<KSerializer<*>>())
                    // The previous value is passed so a repeated element can be merged by the
                    // format.
                    _from = result.decodeSerializableElement(serialDesc, 0, positionSerializer, _from)
                    bin = bin or 1
                }

                1 -> {
                    val positionSerializer = ContextualSerializer(SeekPosition::class, null, arrayOf<KSerializer<*>>())
                    _to = result.decodeSerializableElement(serialDesc, 1, positionSerializer, _to)
                    bin = bin or 2
                }

                else -> throw UnknownFieldException(index)
            }
        }
        result.endStructure(serialDesc)
        // For example, input that carries only to gives bin = 2 and fails here.
        if (3 != bin) throwMissingFieldException(bin, 3, serialDesc)
        // The null assertions rely on the check above, because both positions have been assigned
        // once bin is 3.
        return PlayerEvent.Seek(
            _from!!,
            _to!!,
        )
    }
}
