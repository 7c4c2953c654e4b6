/*
 * Write-only serializer that encodes a ScheduleSurrogate's schedule as a structure with one
 * element per item, named "0", "1" and so on. Each item is written with AdItemSerializer. The item
 * count varies, so serialize builds a descriptor sized to the schedule instead of using the fixed
 * one-element descriptor property. deserialize always throws NotImplementedError.
 */
package player.serializers

import com.bitmovin.player.api.advertising.AdItem
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ScheduleSurrogateSerializer : KSerializer<ScheduleSurrogate> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("ScheduleSurrogateDescriptor") {
            // Declares a single element "0" with an empty class descriptor named "1"; this
            // descriptor does not follow the length of any particular schedule.
            for (i in 0..0) {
                element(i.toString(), buildClassSerialDescriptor((i + 1).toString()) {})
            }
        }

    override fun deserialize(decoder: Decoder): ScheduleSurrogate =
        throw NotImplementedError("Deserializing ScheduleSurrogate not implemented")

    override fun serialize(encoder: Encoder, value: ScheduleSurrogate) {
        // One descriptor element per scheduled item
        val scheduleSurrogateDescriptor =
            buildClassSerialDescriptor("ScheduleSurrogateDescriptor") {
                // Example: three items give elements "0", "1", "2" with inner descriptor names
                // "1", "2", "3". An empty schedule gives a structure with no elements.
                for (i in 0 until value.schedule.size) {
                    element(i.toString(), buildClassSerialDescriptor((i + 1).toString()) {})
                }
            }
        with(encoder.beginStructure(scheduleSurrogateDescriptor)) {
            // The element index comes from the same list the descriptor was sized from, so every
            // index is declared. The cast throws ClassCastException for any item that is not an
            // AdItem.
            value.schedule.forEachIndexed { index, item ->
                encodeSerializableElement(
                    scheduleSurrogateDescriptor,
                    index,
                    AdItemSerializer,
                    item as AdItem
                )
            }
            endStructure(scheduleSurrogateDescriptor)
        }
    }
}
