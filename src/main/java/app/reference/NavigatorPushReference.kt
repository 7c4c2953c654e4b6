/*
 * A bound Kotlin function reference whose two-argument invoke finds the named method by reflection
 * and calls it on the bound receiver, returning its result.
 */
package app.reference

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * A bound two-argument function reference: invoking it calls the method [name] of [ownerClass]
 * on the receiver with both arguments and returns its result. [kind] tells the places that
 * create one apart.
 */
open class NavigatorPushReference(
    arity: Int,
    receiver: Any?,
    private val ownerClass: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int = 0,
) : FunctionReferenceImpl(arity, receiver, ownerClass, name, signature, flags), (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Public methods, inherited ones included, are searched first; failing that, a method
        // declared on the class itself is made accessible. The first method with the name and two
        // parameters wins, and with no match first throws NoSuchElementException.
        val method = ownerClass.methods.firstOrNull { it.name == name && it.parameterCount == 2 }
            ?: ownerClass.declaredMethods.first { it.name == name && it.parameterCount == 2 }
                .apply { isAccessible = true }
        return method.invoke(boundReceiver, p1, p2)
    }
}
