/*
 * A shared, stateless function object that does nothing when called.
 */
package app.ui4

object NoOpLambda : () -> Unit {
    override fun invoke() {}
}
