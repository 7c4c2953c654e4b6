/*
 * Keeps the last press position in observable Compose state; null means no press is held.
 */
package gestures

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

/** Where a press happened. */
data class PressPosition(val offset: Offset)

/** The position of the last press. */
interface PressState {
    val position: MutableState<PressPosition?>
}
