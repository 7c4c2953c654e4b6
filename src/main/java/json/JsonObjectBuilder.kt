/*
 * Accumulates JSON fields in a LinkedHashMap and wraps them in a JsonObject on build.
 */
package json

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/** Builds a JSON object field by field, keeping the order the fields are put in. */
class JsonObjectBuilder(initialCapacity: Int) {
    private val content = LinkedHashMap<String, JsonElement>(initialCapacity)

    /**
     * Putting a key twice replaces its value but keeps the key's first position.
     */
    fun putElement(element: JsonElement, key: String) {
        content[key] = element
    }

    fun build(): JsonObject = JsonObject(content)
}
