/*
 * A one-member interface through which class declarations expose their FqName.
 */
package descriptors

import org.jetbrains.kotlin.name.FqName

/** A class declaration known by its fully qualified name. */
interface ClassNode {
    val fqName: FqName
}
