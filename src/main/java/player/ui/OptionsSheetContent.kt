/*
 * Exposes a composable options sheet that passes every argument, in the same order, to
 * DownloadStateMapper.optionsSheet, which does the drawing.
 */
package player.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.util.DownloadStateMapper

@Composable
fun OptionsSheetContent(
    showSheet: Boolean,
    modifier: Modifier,
    audioIndex: Int,
    subtitleIndex: Int,
    qualityIndex: Int,
    audioOptions: List<String>,
    subtitleOptions: List<String>,
    qualityOptions: List<String>,
    onDismiss: () -> Unit,
    onAudioSelected: (Int) -> Unit,
    onSubtitleSelected: (Int) -> Unit,
    onQualitySelected: (Int) -> Unit
) {
    // Nothing here checks showSheet or adjusts any index, so the values reach optionsSheet exactly
    // as they were received.
    DownloadStateMapper.optionsSheet(
        showSheet,
        modifier,
        audioIndex,
        subtitleIndex,
        qualityIndex,
        audioOptions,
        subtitleOptions,
        qualityOptions,
        onDismiss,
        onAudioSelected,
        onSubtitleSelected,
        onQualitySelected
    )
}
