package app.ui4

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app1001.common.domain.model.download.DownloadState

/**
 * Download state content with its styling parameters.
 */
class DownloadStateContent(
    private val modifier: Modifier,
    private val onAction: () -> Unit,
    private val containerColor: Color,
    private val contentColor: Color,
    private val borderColor: Color,
    private val iconColor: Color,
    private val strokeWidth: Float,
    private val progressSize: Float,
    private val state: DownloadState,
    private val alpha: Float,
    private val enabled: Boolean,
    private val maxLines: Int,
    private val iconCount: Int,
    private val cornerRadius: Float,
) {
    @Composable
    operator fun invoke() {
        // Arguments are passed by position in field order. The neighbouring Color and Float fields
        // have matching types, so reordering either list swaps values silently without a compile
        // error. The overlay is DownloadIndicator with no content of its own.
        DownloadIndicator(
            modifier,
            onAction,
            containerColor,
            contentColor,
            borderColor,
            iconColor,
            strokeWidth,
            progressSize,
            state,
            alpha,
            enabled,
            maxLines,
            iconCount,
            cornerRadius,
        ) {}
    }
}
