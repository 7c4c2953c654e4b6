package app.compose4

import V.W_2
import we.J_2

/**
 * Sets the flag to true after a 100 ms delay.
 */
suspend fun showAfterDelay(isVisible: W_2<Boolean>) {
    // Waits 100 ms before showing, so brief states never become visible.
    J_2.n(100L)
    isVisible.value = true
}
