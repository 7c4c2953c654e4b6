/*
 * Reads and writes BcovError as JSON. deserialize reads the whole input as one JSON object and
 * pulls four string fields by key. serialize writes the same four values under the same snake_case
 * names. Because of this, its output can be read back by deserialize.
 */
package app.serializers

import app.decoding.asJsonDecoder
import app.model.BcovError
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Extracts a string value from a JSON object, returning empty string on failure.
 */
private fun JsonObject.parseStringField(key: String): String {
    // The !! throws on a missing key, and jsonPrimitive throws on an object or array value.
    // runCatching turns both into "", so one bad field doesn't fail the whole error.
    return runCatching { this[key]!!.jsonPrimitive.content }.getOrDefault("")
}

class BcovErrorSerializer : KSerializer<BcovError> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("app1001.common.service.brightcove.model.BCOVError") {
            // Element names are the JSON keys deserialize looks up, so output and input use the
            // same keys.
            element<String>("client_geo")
            element<String>("error_code")
            element<String>("error_subcode")
            element<String>("message")
        }

    override fun deserialize(decoder: Decoder): BcovError {
        // Works only with a JSON decoder. Reading the whole element at once means key order in the
        // input doesn't matter and unknown keys are ignored.
        val o = decoder.asJsonDecoder().decodeJsonElement().jsonObject
        return BcovError(
            clientGeo = o.parseStringField("client_geo"),
            errorCode = o.parseStringField("error_code"),
            errorSubcode = o.parseStringField("error_subcode"),
            message = o.parseStringField("message"),
        )
    }

    override fun serialize(encoder: Encoder, value: BcovError) {
        val out = encoder.beginStructure(descriptor)
        // Indices 0 to 3 must follow the order of the elements in the descriptor.
        out.encodeStringElement(descriptor, 0, value.clientGeo)
        out.encodeStringElement(descriptor, 1, value.errorCode)
        out.encodeStringElement(descriptor, 2, value.errorSubcode)
        out.encodeStringElement(descriptor, 3, value.message)
        out.endStructure(descriptor)
    }
}
