/*
 * Serializer implementing GeneratedSerializer for ViewingDirectionSurrogate, with three required
 * Double elements: pitch, roll and yaw at indices 0, 1 and 2. Decoding collects whichever angles
 * arrive, builds a bit mask of them and hands the mask and values to the surrogate's four-argument
 * constructor. Encoding writes all three angles in index order.
 */
package player.serializers

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
internal object ViewingDirectionSurrogateSerializer : GeneratedSerializer<ViewingDirectionSurrogate> {
    /**
     * The false flags mark every angle as required. The element order here defines the indices
     * used in deserialize, serialize and childSerializers.
     */
    override val descriptor =
        PluginGeneratedSerialDescriptor(
            "com.bitmovin.player.json.serializers.ViewingDirectionSurrogate",
            ViewingDirectionSurrogateSerializer,
            3
        ).apply {
            addElement("pitch", false)
            addElement("roll", false)
            addElement("yaw", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(Double.serializer(), Double.serializer(), Double.serializer())

    override fun deserialize(decoder: Decoder): ViewingDirectionSurrogate {
        // seen goes to the deserialization constructor, which rejects input missing any angle.
        var pitch = 0.0
        var roll = 0.0
        var yaw = 0.0
        // Bits 1, 2 and 4 stand for pitch, roll and yaw. Example: input with pitch and yaw only
        // gives seen = 1 or 4 = 5, with roll's bit clear.
        var seen = 0

        val descriptor = descriptor
        decoder.beginStructure(descriptor).run {
            var index: Int
            while (true) {
                index = decodeElementIndex(descriptor)
                if (index == CompositeDecoder.DECODE_DONE) break

                when (index) {
                    0 -> {
                        pitch = decodeDoubleElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        roll = decodeDoubleElement(descriptor, 1)
                        seen = seen or 2
                    }
                    2 -> {
                        yaw = decodeDoubleElement(descriptor, 2)
                        seen = seen or 4
                    }
                    else -> throw UnknownFieldException(index)
                }
            }

            endStructure(descriptor)

            // Arguments go mask first, then angles in index order. Because all three angles are
            // Double, swapping two here would still compile but would swap the angles in the
            // result.
            return ViewingDirectionSurrogate(
                seen,
                pitch,
                roll,
                yaw
            )
        }
    }

    override fun serialize(encoder: Encoder, value: ViewingDirectionSurrogate) {
        val descriptor = descriptor
        val structEncoder = encoder.beginStructure(descriptor)
        structEncoder.encodeDoubleElement(descriptor, 0, value.pitch)
        structEncoder.encodeDoubleElement(descriptor, 1, value.roll)
        structEncoder.encodeDoubleElement(descriptor, 2, value.yaw)
        structEncoder.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
