/*
 * Wraps a receiver and a method name so the method can be called later by reflection and compared
 * by what it targets.
 */
package app.factory

/**
 * A bound no-argument function reference: invoking it calls the method [name] of [ownerClass] on
 * [receiver]. [kind] tells the places that create one apart. Two references are equal when
 * receiver, owner, name and signature are.
 */
open class FunctionReference2(
    val arity: Int,
    val receiver: Any?,
    private val ownerClass: Class<*>,
    val name: String,
    val signature: String,
    val flags: Int,
    val kind: Int = 0,
) : () -> Unit {
    override fun invoke() {
        // Public methods, inherited ones included, are tried first; otherwise a declared one is
        // made accessible, and first throws when neither has the name.
        val method = ownerClass.methods.firstOrNull { it.name == name && it.parameterCount == 0 }
            ?: ownerClass.declaredMethods.first { it.name == name && it.parameterCount == 0 }
                .apply { isAccessible = true }
        method.invoke(receiver)
    }

    override fun equals(other: Any?): Boolean =
        other is FunctionReference2 && receiver == other.receiver && ownerClass == other.ownerClass &&
            name == other.name && signature == other.signature

    /**
     * Leaves out ownerClass, which equals still checks, so equal references always hash alike.
     */
    override fun hashCode(): Int = ((receiver?.hashCode() ?: 0) * 31 + name.hashCode()) * 31 + signature.hashCode()
}
