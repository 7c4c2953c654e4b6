/*
 * Maps fully qualified names to entries, whose values may be null.
 */
package packages

import org.jetbrains.kotlin.name.FqName

/** Entries keyed by qualified name. */
interface PackageIndex {
    val byName: Map<FqName, Any?>
}
