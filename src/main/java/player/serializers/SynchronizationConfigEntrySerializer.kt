/*
 * Converts SynchronizationConfigEntry to and from a structure with a required string "source" at
 * index 0 and a required LiveSynchronizationMethod "method" at index 1. The enum goes through an
 * enum serializer built from LiveSynchronizationMethod.values() under the enum's serial name.
 * deserialize records the fields it sees in a bit mask and throws if either is absent. serialize
 * always writes source and then method.
 */
package player.serializers

import com.bitmovin.player.api.live.LiveSynchronizationMethod
import com.bitmovin.player.api.live.SynchronizationConfigEntry
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.createSimpleEnumSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object SynchronizationConfigEntrySerializer : KSerializer<SynchronizationConfigEntry> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.bitmovin.player.api.live.SynchronizationConfigEntry",
            null,
            2
        ).apply {
            addElement("source", isOptional = false)
            addElement("method", isOptional = false)
        }

    override fun deserialize(decoder: Decoder): SynchronizationConfigEntry {
        var source: String? = null
        var method: LiveSynchronizationMethod? = null
        // Bit value 1 marks source and bit value 2 marks method; only 3 passes the check after the
        // loop.
        var mask = 0
        with(decoder.beginStructure(descriptor)) {
            with(this) {
                while (true) {
                    val i = decodeElementIndex(descriptor)
                    if (i == -1) {
                        break
                    }
                    when (i) {
                        0 -> {
                            source = decodeStringElement(descriptor, 0)
                            mask = mask or 1
                        }

                        1 -> {
                            // The enum serializer is rebuilt on each call from values(). Formats
                            // that store enums by ordinal depend on the constants' declaration
                            // order, so reordering them changes how stored data decodes.
                            method = decodeSerializableElement(
                                descriptor,
                                1,
                                createSimpleEnumSerializer(
                                    "com.bitmovin.player.api.live.LiveSynchronizationMethod",
                                    LiveSynchronizationMethod.values()
                                ),
                                method
                            )
                            mask = mask or 2
                        }

                        else -> throw UnknownFieldException(i)
                    }
                }
            }

            endStructure(descriptor)
        }
        // Example: input with only "source" leaves mask at 1, so the exception names "method" as
        // missing. Because of this check, the !! calls below only run once both fields are set.
        if (mask != 3) {
            throwMissingFieldException(mask, 3, descriptor)
        }
        return SynchronizationConfigEntry(source!!, method!!)
    }

    override fun serialize(encoder: Encoder, value: SynchronizationConfigEntry) {
        with(encoder.beginStructure(descriptor)) {
            // Fields go out in index order, source first, matching the descriptor.
            encodeStringElement(descriptor, 0, value.source)
            encodeSerializableElement(
                descriptor,
                1,
                createSimpleEnumSerializer(
                    "com.bitmovin.player.api.live.LiveSynchronizationMethod",
                    LiveSynchronizationMethod.values()
                ),
                value.method
            )
            endStructure(descriptor)
        }
    }
}
