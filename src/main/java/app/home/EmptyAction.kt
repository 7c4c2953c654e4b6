/*
 * A shared no-argument callback whose invoke does nothing.
 */
package app.home

internal object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
