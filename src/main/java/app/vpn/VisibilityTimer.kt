/*
 * Sets a visibility flag from autoHide; when autoHide is true, it suspends for delaySeconds and
 * then clears the flag. Afterwards it logs the resulting value.
 */
package app.vpn

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import timber.log.Timber

suspend fun VisibilityTimer(
    autoHide: Boolean,
    delaySeconds: Long,
    visibleState: MutableState<Boolean>
) {
    visibleState.value = autoHide
    if (autoHide) {
        // Converts seconds to the milliseconds that delay expects, so 3 becomes 3000.
        val delayMillis = delaySeconds * 1000L
        delay(delayMillis)
        visibleState.value = false
    }
    val timber = Timber.Forest
    // Timber's tag applies only to the next log call, so it has to come right before d.
    timber.tag("Vpn manager")
    timber.d("visibility ${visibleState.value}")
}
