/*
 * Singleton function that returns a ValueDescriptor's defaultValue.
 */
package app.reflection.visibility

import descriptors.ValueDescriptor

internal object ValueExtractor : (ValueDescriptor) -> Any? {
    override fun invoke(value: ValueDescriptor) = value.defaultValue
}
