/*
 * Writes a RemoteControlConfig as a flat structure of string entries: an optional
 * receiverStylesheetUrl first, then one entry per custom option. The set of keys changes from
 * value to value, so each call builds a new descriptor that supplies the element names and
 * indexes. The structure itself is opened and closed with the surrogate's descriptor.
 */
package player.serializers

import com.bitmovin.player.api.casting.RemoteControlConfig
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object RemoteControlConfigSerializer : KSerializer<RemoteControlConfig> {

    override val descriptor: SerialDescriptor = RemoteControlConfigSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): RemoteControlConfig {
        throw NotImplementedError("Deserializing RemoteControlConfig not implemented")
    }

    override fun serialize(encoder: Encoder, value: RemoteControlConfig) {
        val receiverStylesheetUrl = value.receiverStylesheetUrl
        val customOptions = value.b

        // the stylesheet url is written first unless the custom options already contain it
        val receiverStylesIsPresent = receiverStylesheetUrl != null && !customOptions.containsKey("receiverStylesheetUrl")
        // Custom option indexes move up by one when the stylesheet entry takes index 0; with a url
        // and options a and b, the url is element 0, a is 1 and b is 2.
        val indexOffset = if (receiverStylesIsPresent) 1 else 0

        val elementsDescriptor = buildClassSerialDescriptor("RemoteControlConfigSerializer") {
            if (receiverStylesIsPresent) {
                element<String>("receiverStylesheetUrl")
            }
            value.b.keys.forEach { element<String>(it) }
        }

        val classDescriptor = RemoteControlConfigSurrogate.serializer().descriptor
        val composite = encoder.beginStructure(classDescriptor)

        if (receiverStylesIsPresent) {
            composite.encodeStringElement(elementsDescriptor, 0, receiverStylesheetUrl.toString())
        }

        // The indexes written here line up with the descriptor only because both loops walk the
        // keys of the same map in the same order.
        customOptions.keys.forEachIndexed { customOptionIndex, key ->
            composite.encodeStringElement(elementsDescriptor, customOptionIndex + indexOffset, customOptions[key].toString())
        }

        composite.endStructure(classDescriptor)
    }

}
