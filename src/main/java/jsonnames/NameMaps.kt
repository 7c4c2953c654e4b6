/*
 * Helps assemble a map from names to element indexes for JSON decoding. checkNames gives the
 * naming strategy to apply, and putName adds each name while rejecting any name already claimed.
 */
package jsonnames

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNamingStrategy

/** Builds the map of the names a JSON decoder accepts for each element of a descriptor. */
@OptIn(ExperimentalSerializationApi::class)
object NameMaps {
    /** The naming strategy [json] applies to the elements of [descriptor]: classes only. */
    fun checkNames(descriptor: SerialDescriptor, json: Json): JsonNamingStrategy? =
        if (descriptor.kind == StructureKind.CLASS) json.configuration.namingStrategy else null

    /** Adds [name] for element [index]; a name given to two elements fails. */
    fun putName(map: MutableMap<String, Int>, descriptor: SerialDescriptor, name: String, index: Int) {
        // Used only to word the error: enum descriptors say "enum value" and all others say
        // "property".
        val entity = if (descriptor.kind == SerialKind.ENUM) "enum value" else "property"
        val existing = map[name]
        if (existing != null) {
            // Example: element 0 already owns user_name and element 2 asks for it too. The message
            // names both elements and the descriptor, and the map is left unchanged.
            throw SerializationException(
                "The suggested name '$name' for $entity ${descriptor.getElementName(index)} is already one of the " +
                    "names for $entity ${descriptor.getElementName(existing)} in $descriptor",
            )
        }
        map[name] = index
    }
}
