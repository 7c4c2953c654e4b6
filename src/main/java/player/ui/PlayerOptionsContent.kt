/*
 * Lays out the player's option panel: a close button at the top-end corner and a row of up to
 * three equally weighted sections for source, subtitle and quality.
 * DownloadStateMapper.optionSection draws each section, and a section is left out when its list is
 * empty. The subtitle and quality lists each gain one extra entry, so indices are translated
 * between the caller's numbering and the displayed list in both directions.
 */
package player.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.R
import app.util.DownloadStateMapper
import androidx.compose.ui.unit.dp

/**
 * In the caller's indices, -1 means subtitles off or automatic quality; other values index the
 * given option lists directly.
 */
@Composable
fun PlayerOptionsContent(
    onClose: () -> Unit,
    audioOptions: List<String>,
    subtitleOptions: List<String>,
    qualityOptions: List<String>,
    audioIndex: Int,
    onAudioSelected: (Int) -> Unit,
    subtitleIndex: Int,
    onSubtitleSelected: (Int) -> Unit,
    qualityIndex: Int,
    onQualitySelected: (Int) -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Shares the Box with the row instead of taking space in it, aligned to the top end with a
        // 16dp inset on top and end.
        IconButton(
            onClose,
            modifier = Modifier
                .padding(
                    top = 16.dp,
                    end = 16.dp
                )
                .align(Alignment.TopEnd),
            content = PlayerIconAction
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Audio or Source
            if (audioOptions.isNotEmpty())
                // Every section present gets weight 1 with fill, so one, two or three sections
                // split the full width equally.
                Box(modifier = Modifier.weight(1f, true)){
                    DownloadStateMapper.optionSection(
                        Modifier.align(Alignment.Center),
                        title = stringOverridableResource(R.string.player_screen_source),
                        selected = audioIndex,
                        options = audioOptions,
                        onSelected = onAudioSelected,
                        testTagPrefix = "player_screen_audio_option"
                    )
                }

            // Subtitle
            if (subtitleOptions.isNotEmpty())
                Box(modifier = Modifier.weight(1f, true)){
                    // Off is put first, so caller index -1 maps to display 0 and subtitle 0 maps
                    // to display 1; a selection is shifted back by one before it is reported.
                    val combinedSubtitle = listOf(stringOverridableResource(R.string.player_screen_off)) + subtitleOptions
                    DownloadStateMapper.optionSection(
                        Modifier.align(Alignment.Center),
                        title = stringOverridableResource(R.string.subtitle),
                        selected = subtitleIndex + 1,
                        options = combinedSubtitle,
                        // the first entry is the "off" option
                        onSelected = { onSubtitleSelected(it - 1) },
                        testTagPrefix = "player_screen_subtitle_option"
                    )
                }

            //Quality
            if (qualityOptions.isNotEmpty())
                Box(modifier = Modifier.weight(1f, true)){
                    // Auto is added last. With three qualities it sits at display index 3, a
                    // qualityIndex of -1 selects it, and picking it reports -1 to the caller.
                    val combinedQuality =  qualityOptions + stringOverridableResource(R.string.auto)
                    DownloadStateMapper.optionSection(
                        Modifier.align(Alignment.Center),
                        title = stringOverridableResource(R.string.quality),
                        selected = if (qualityIndex == -1) combinedQuality.size - 1 else qualityIndex,
                        options = combinedQuality,
                        // the last entry is the "auto" option
                        onSelected = { onQualitySelected(if (it == combinedQuality.size - 1) -1 else it) },
                        testTagPrefix = "player_screen_quality_option"
                    )
                }
        }
    }
}
