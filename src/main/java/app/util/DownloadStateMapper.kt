/*
 * Compose pieces for the settings dialogs and the player options. They are a safe-mode switch, a
 * bottom sheet of audio, subtitle and quality choices, and the titled list used for each group of
 * options. The caller owns the selected indices and the showSheet flag. Everything here only draws
 * those values and reports taps through the callbacks, so nothing changes on screen until the
 * caller updates its state.
 */
package app.util

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors
import player.ui.OptionListItem
import player.ui.PlayerOptionsContent

/**
 * Settings controls shared by the settings dialogs.
 */
object DownloadStateMapper {
    /** The safe-mode toggle; flipping it calls [onToggle]. */
    @Composable
    fun SafeModeSwitch(isSafeModeEnabled: Boolean, onToggle: () -> Unit) {
        // The switch's new checked value is ignored; onToggle must flip the state itself, and the
        // switch always shows isSafeModeEnabled.
        Switch(checked = isSafeModeEnabled, onCheckedChange = { onToggle() })
    }

    /**
     * The player's options sheet (audio, subtitles, quality) shown while [showSheet] is set;
     * dismissing it calls [onDismiss].
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun optionsSheet(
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
        onQualitySelected: (Int) -> Unit,
    ) {
        // Returning early removes the sheet from composition, so the sheet closes only when the
        // caller clears showSheet, for example in onDismiss.
        if (!showSheet) return
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            modifier = modifier,
            containerColor = LocalAppColors.current.background,
        ) {
            // onClose is also onDismiss, so the sheet's close control and swiping the sheet away
            // reach the same callback.
            PlayerOptionsContent(
                onClose = onDismiss,
                audioOptions = audioOptions,
                subtitleOptions = subtitleOptions,
                qualityOptions = qualityOptions,
                audioIndex = audioIndex,
                onAudioSelected = onAudioSelected,
                subtitleIndex = subtitleIndex,
                onSubtitleSelected = onSubtitleSelected,
                qualityIndex = qualityIndex,
                onQualitySelected = onQualitySelected,
            )
        }
    }

    /** One column of the options sheet: [title] over [options], the [selected] one highlighted. */
    @Composable
    fun optionSection(
        modifier: Modifier,
        title: String,
        selected: Int,
        options: List<String>,
        onSelected: (Int) -> Unit,
        testTagPrefix: String,
    ) {
        // The section adds 16 dp above and below to whatever modifier the caller passes.
        Column(modifier = modifier.padding(vertical = 16.dp)) {
            Text(
                text = title,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                color = LocalAppColors.current.colorOnBackground,
                style = MaterialTheme.typography.h6,
            )
            // One OptionListItem is built per composition from the options, padding, callback, tag
            // prefix and selected index, and then called for each row index.
            val itemContent = OptionListItem(
                options,
                PaddingValues(horizontal = 16.dp, vertical = 4.dp),
                onSelected,
                testTagPrefix,
                selected,
            )
            LazyColumn {
                // One row per option; an empty options list leaves only the title.
                items(options.size) { index -> itemContent(index) }
            }
        }
    }
}
