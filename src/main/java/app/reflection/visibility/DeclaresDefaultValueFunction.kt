/*
 * Exposes ValueParameter.declaresDefaultValue as a singleton (ValueParameter) -> Boolean whose
 * reflective name, owner and signature describe that method.
 */
package app.reflection.visibility

import parameters.ValueParameter
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection

internal object DeclaresDefaultValueFunction : FunctionReference(1), (ValueParameter) -> Boolean {
    override fun getName() = "declaresDefaultValue"

    override fun getOwner() = Reflection.getOrCreateKotlinClass(ValueParameter::class.java)

    /**
     * This is the JVM descriptor for a method with no arguments that returns a boolean.
     */
    override fun getSignature() = "declaresDefaultValue()Z"

    override fun invoke(p1: ValueParameter) = p1.declaresDefaultValue()
}
