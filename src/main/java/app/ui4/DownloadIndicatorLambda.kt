/*
 * Bundles every argument of DownloadIndicator into one object so the composable can be invoked
 * later with no parameters.
 */
package app.ui4

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app1001.common.domain.model.download.DownloadState

class DownloadIndicatorLambda(
    private val modifier: Modifier,
    private val updateStrokePathAndSettings: () -> Unit,
    private val strokeColor: Color,
    private val strokeColor2: Color,
    private val strokeColor3: Color,
    private val progressBg: Color,
    private val size: Float,
    private val strokeWidth: Float,
    private val downloadState: DownloadState,
    private val progressPreference: Float,
    private val progressCanvas: Boolean,
    private val iconRes: Int,
    private val errorCount: Int,
    private val iconSize: Float,
    private val content: @Composable () -> Unit
) {
    @Composable
    operator fun invoke() {
        // All values are passed positionally, so their order must match DownloadIndicator's
        // parameter list. Swapping same-typed values, such as the three stroke colors or size and
        // strokeWidth, would still compile but would draw wrongly. The update callback is wrapped
        // in a lambda that calls the stored function when it runs.
        DownloadIndicator(
            modifier,
            { updateStrokePathAndSettings() },
            strokeColor,
            strokeColor2,
            strokeColor3,
            progressBg,
            size,
            strokeWidth,
            downloadState,
            progressPreference,
            progressCanvas,
            iconRes,
            errorCount,
            iconSize,
            content
        )
    }
}
