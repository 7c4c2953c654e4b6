/*
 * Serializes PlayerEvent.CastWaitingForDevice as a one-element structure that holds its
 * castPayload. The payload is resolved through a ContextualSerializer for CastPayload, so the
 * serializers module must provide that serializer. deserialize walks the element indexes, marks
 * index 0 in a bitmask when the payload is read, and throws a missing-field error if it never
 * appears.
 */
@file:OptIn(InternalSerializationApi::class)

package player.serializers

import app.functions.ValueHelpers
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.data.CastPayload
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException

internal object CastWaitingForDeviceSerializer : KSerializer<PlayerEvent.CastWaitingForDevice> {
    /**
     * There is one required element, castPayload, at index 0.
     */
    override val descriptor = ValueHelpers.createConfiguredRequest("com.bitmovin.player.api.event.PlayerEvent.CastWaitingForDevice", null, 1, "castPayload", false)

    override fun serialize(output: Encoder, obj: PlayerEvent.CastWaitingForDevice) {
        val serialDesc = descriptor
        val structure = output.beginStructure(serialDesc)
        val payloadSerializer = ContextualSerializer(CastPayload::class, null, arrayOf<KSerializer<*>>())
        // The non-nullable encode call requires a payload to be present.
        structure.encodeSerializableElement(serialDesc, 0, payloadSerializer, obj.castPayload)
        structure.endStructure(serialDesc)
    }

    override fun deserialize(input: Decoder): PlayerEvent.CastWaitingForDevice {
        var bin = 0
        var loop = true
        var _castPayload: CastPayload? = null
        val serialDesc = descriptor
        val structure = input.beginStructure(serialDesc)
        while (loop) {
            val index = structure.decodeElementIndex(serialDesc)
            // -1 is DECODE_DONE. Any index other than 0 throws.
            when (index) {
                -1 -> loop = false
                0 -> {
                    val payloadSerializer = ContextualSerializer(CastPayload::class, null, arrayOf<KSerializer<*>>())
                    // The previous value is passed so a repeated element can be merged by the
                    // format.
                    _castPayload = structure.decodeSerializableElement(serialDesc, 0, payloadSerializer, _castPayload)
                    bin = bin or 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        structure.endStructure(serialDesc)
        // Without element 0, bin stays 0 and decoding fails here.
        if (1 != bin) throwMissingFieldException(bin, 1, serialDesc)
        // The null assertion relies on the check above, because bin is 1 only after _castPayload
        // has been assigned.
        return PlayerEvent.CastWaitingForDevice(
            _castPayload!!
        )
    }
}
