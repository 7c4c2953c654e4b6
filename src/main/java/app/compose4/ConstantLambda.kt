/*
 * Provides no-op lambdas: every id, including FIRST's 0 and SECOND's 1, reaches the empty branch.
 */
package app.compose4

/**
 * Function0 instances that only return Unit.
 */
class ConstantLambda(
    val id: Int,
) : () -> Unit {
    override fun invoke() {
        when (id) {
            else -> {}
        }
    }

    companion object {
        val FIRST: () -> Unit = ConstantLambda(0)
        val SECOND: () -> Unit = ConstantLambda(1)
    }
}
