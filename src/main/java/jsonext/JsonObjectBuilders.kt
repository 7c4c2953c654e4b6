/*
 * Adds nullable string and boolean fields to a JsonObjectBuilder as JSON primitives.
 */
package jsonext

import json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive

/** Puts [value] under [key]; a null value is written as JSON null. */
fun JsonObjectBuilder.putString(key: String, value: String?) = putElement(JsonPrimitive(value), key)

/**
 * A null Boolean becomes JsonNull, as a null string does.
 */
fun JsonObjectBuilder.putBoolean(key: String, value: Boolean?) = putElement(JsonPrimitive(value), key)
