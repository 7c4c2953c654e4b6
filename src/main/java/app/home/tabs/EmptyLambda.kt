/*
 * Provides one shared callback that does nothing when invoked.
 */
package app.home.tabs

internal object EmptyLambda : () -> Unit {
    override fun invoke() {}
}
