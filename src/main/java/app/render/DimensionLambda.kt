/*
 * Supplies a value from the source's int state as a Float each time it is called.
 */
package app.render

class DimensionLambda(private val index: Int, private val source: DimensionSource) : () -> Any {
    override fun invoke(): Any = when (index) {

        // Index 0 reads the current value; any other index reads the maximum.
        0 -> source.state.valueState.intValue.toFloat()

        else -> source.state.maxValueState.intValue.toFloat()
    }
}
