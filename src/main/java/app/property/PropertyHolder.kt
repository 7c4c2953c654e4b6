/*
 * Stores the given provider as propertyRef, cast to type p; a provider of another type throws.
 */
package app.property

import kotlin.jvm.internal.p
import provider.ValueProvider

abstract class PropertyHolder(getter: ValueProvider<*>) {
    @JvmField
    val propertyRef: p = getter as p
}
