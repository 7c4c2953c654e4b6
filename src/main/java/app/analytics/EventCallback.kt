/*
 * Lets a plain method be passed where an event callback is expected; the method is looked up by
 * reflection on every call.
 */
package app.analytics

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * A bound one-argument function reference: invoking it calls the method [name] of [ownerClass] on
 * the receiver with the argument. [kind] tells the places that create one apart. Two callbacks
 * are equal when receiver, owner, name and signature are.
 */
open class EventCallback(
    arity: Int,
    receiver: Any?,
    private val ownerClass: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int = 0,
) : FunctionReferenceImpl(arity, receiver, ownerClass, name, signature, flags), (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        // Public methods, inherited ones included, are searched first, then methods declared on
        // the owner itself, which are made accessible. When neither search finds a match, first
        // throws NoSuchElementException.
        val method = ownerClass.methods.firstOrNull { it.name == name && it.parameterCount == 1 }
            ?: ownerClass.declaredMethods.first { it.name == name && it.parameterCount == 1 }
                .apply { isAccessible = true }
        method.invoke(boundReceiver, p)
        // The method's own return value is dropped, and Unit is always returned.
        return Unit
    }
}
