package app.download.ui

import events.ClearMessage

class DispatchAction(private val onAction: (Any) -> Unit, private val mode: Int) : () -> Unit {
    /**
     * Every instance sends ClearMessage; mode is not consulted.
     */
    override fun invoke() {
        onAction(ClearMessage)
    }
}
