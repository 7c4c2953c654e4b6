/*
 * One process-wide mutable map of name to name, shared and changeable by every caller.
 */
package mappings

import org.jetbrains.kotlin.name.FqName

/** Classes that map to another class, by name. */
object TypeMappings {
    val mappedKeys: MutableMap<FqName, FqName> = HashMap()
}
