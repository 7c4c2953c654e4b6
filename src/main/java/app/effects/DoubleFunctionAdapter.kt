/*
 * Wraps a Kotlin (Double) -> Number function as a Java DoubleUnaryOperator, widening whatever
 * Number it returns to Double; kind does not change the result.
 */
package app.effects

import java.util.function.DoubleUnaryOperator

class DoubleFunctionAdapter(val function: (Double) -> Number, val kind: Int) :
    DoubleUnaryOperator {
    override fun applyAsDouble(operand: Double): Double =
        when (kind) {
            0 -> function.invoke(operand).toDouble()
            else -> function.invoke(operand).toDouble()
        }
}
