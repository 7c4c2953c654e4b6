package app.compose4

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Sets the flag to true after a 100 ms delay.
 */
suspend fun showAfterDelay(isVisible: MutableState<Boolean>) {
    // Waits 100 ms before showing, so brief states never become visible.
    delay(100L)
    isVisible.value = true
}
