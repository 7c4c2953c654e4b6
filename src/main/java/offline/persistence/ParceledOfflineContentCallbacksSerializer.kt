/*
 * Serializes ParceledOfflineContentCallbacks as an inline value. The wrapper adds no structure of
 * its own, and the format sees only the byte array, which ByteArraySerializer encodes. The
 * descriptor is an InlineClassDescriptor with one element, data, so formats treat the wrapper the
 * way they treat a value class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package offline.persistence

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ByteArraySerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.InlineClassDescriptor

@OptIn(InternalSerializationApi::class)
internal object ParceledOfflineContentCallbacksSerializer : GeneratedSerializer<ParceledOfflineContentCallbacks> {
    override val descriptor: SerialDescriptor = InlineClassDescriptor("com.bitmovin.player.offline.persistence.ParceledOfflineContentCallbacks", this)
        .apply {
            addElement("data", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(ByteArraySerializer())
    }

    override fun deserialize(decoder: Decoder): ParceledOfflineContentCallbacks {
        // decodeInline returns a decoder for the underlying value. The bytes it reads become the
        // wrapper's data.
        return ParceledOfflineContentCallbacks(decoder.decodeInline(descriptor).decodeSerializableValue(ByteArraySerializer()))
    }

    override fun serialize(encoder: Encoder, value: ParceledOfflineContentCallbacks) {
        // encodeInline gives an encoder for the inner value, so only the byte array reaches the
        // output.
        encoder.encodeInline(descriptor).encodeSerializableValue(
            ByteArraySerializer(),
            value.data
        )
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
