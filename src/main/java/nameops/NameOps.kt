/*
 * Computes a qualified name relative to a prefix, working only on the dotted string forms. An
 * empty prefix returns the name as it is.
 */
package nameops

import org.jetbrains.kotlin.name.FqName

/** Operations on qualified names. */
object NameOps {
    /** [name] relative to [prefix]: the part after it, or [name] itself when it is not under it. */
    fun tail(name: FqName, prefix: FqName): FqName {
        val full = name.asString()
        val start = prefix.asString()
        return when {
            start.isEmpty() -> name
            full == start -> FqName("")
            // Example: a.b.c under a.b gives c. Under a.bx it does not match, because the prefix
            // must be followed by a dot, and the name is returned unchanged.
            full.startsWith("$start.") -> FqName(full.substring(start.length + 1))
            else -> name
        }
    }
}
