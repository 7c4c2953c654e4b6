/*
 * Text-direction enum whose companion serializer reads and writes it as a lowercase string, plus a
 * lenient parser for raw text.
 */
package app1001.common.domain.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

enum class Directionality {
    LTR,
    RTL,
    ;

    // Serialized as the lowercase enum name
    companion object : KSerializer<Directionality> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("directionality", PrimitiveKind.STRING)

        /**
         * Uppercasing before valueOf accepts "rtl" or "RTL"; any other text throws
         * IllegalArgumentException.
         */
        override fun deserialize(decoder: Decoder): Directionality = valueOf(decoder.decodeString().uppercase())

        override fun serialize(
            encoder: Encoder,
            value: Directionality,
        ) {
            encoder.encodeString(value.name.lowercase())
        }
    }
}

/**
 * Unlike deserialize, this never throws: only "rtl" in any case gives RTL, and anything else falls
 * back to LTR.
 */
fun getDirectionalityType(value: String): Directionality =
    when (value.lowercase()) {
        "rtl" -> Directionality.RTL
        else -> Directionality.LTR
    }
