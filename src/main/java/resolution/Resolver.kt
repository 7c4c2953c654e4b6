/*
 * Declares contracts that pair a resolver with a scope and resolve untyped type references within
 * that scope.
 */
package resolution

/** A resolver paired with the scope its types are resolved in. */
interface ResolveContext {
    val pair: Pair<Any?, Any?>
}

/** Resolves type references. */
interface Resolver {
    val typeResolver: TypeResolver
}

/** Resolves [type] in [scope]. */
fun interface TypeResolver {
    fun resolve(type: Any?, scope: Any?): Any?
}
