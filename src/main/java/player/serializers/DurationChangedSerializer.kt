/*
 * Encodes and decodes DurationChanged as a structure of two required doubles, from and to, at
 * indices 0 and 1. Decoding reads elements in whatever order the decoder reports, records each in
 * a bit mask, and throws a missing-field exception unless both appeared.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package player.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException
import player.event.DurationChanged

internal object DurationChangedSerializer : KSerializer<DurationChanged> {

    override fun serialize(encoder: Encoder, event: DurationChanged) {
        val compositeOutput = encoder.beginStructure(descriptor)
        compositeOutput.encodeDoubleElement(descriptor, 0, event.from)
        compositeOutput.encodeDoubleElement(descriptor, 1, event.to)
        compositeOutput.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): DurationChanged {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var bitMask0 = 0
        // These starting values are placeholders only; the mask check ensures that neither 0.0
        // reaches the event.
        var from = 0.0
        var to = 0.0

        loop@ while (true) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    bitMask0 = bitMask0 or 0x1
                    from = compositeDecoder.decodeDoubleElement(descriptor, 0)
                }
                1 -> {
                    bitMask0 = bitMask0 or 0x2
                    to = compositeDecoder.decodeDoubleElement(descriptor, 1)
                }
                else -> throw UnknownFieldException(index)
            }
        }

        compositeDecoder.endStructure(descriptor)
        // Inverting the mask leaves a set bit for each element not read. Example: only from read
        // gives mask 1; the inverse and 3 is 2, which is nonzero, so it throws.
        if (bitMask0.inv() and 0x3 != 0) throwMissingFieldException(bitMask0, 3, descriptor)

        return DurationChanged(from, to)
    }

    /**
     * This is built at object creation; the methods above read it only when called.
     */
    override val descriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.SourceEvent.DurationChanged",
        null,
        2,
    ).apply {
        addElement("from", false)
        addElement("to", false)
    }
}
