/*
 * Mutable boxed Int; toString shows the value and hex hash code.
 */
package app.compose.lambda

class IntRef(@JvmField var element: Int) {
    override fun toString(): String = "IntRef(element = $element)@${hashCode().toString(16)}"
}
