/*
 * Wraps a page-loading callback as a () -> Unit object that forwards each call.
 */
package app.ui.assetcarousel

class LoadNextPageAction(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
