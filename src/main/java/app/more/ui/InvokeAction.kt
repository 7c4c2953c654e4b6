/*
 * Wraps a NavigationEventHandler as a no-argument function that calls it when invoked.
 */
package app.more.ui

import app.home.NavigationEventHandler

internal class InvokeAction(private val action: NavigationEventHandler) : () -> Unit {
    override fun invoke() {
        action()
    }
}
