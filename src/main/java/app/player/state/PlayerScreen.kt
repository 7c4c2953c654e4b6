/*
 * Draws the player activity's screen in Compose from a single PlayerViewState and turns every tap
 * into a PlayerEvent for the activity's playback view model. Apart from the seek bar's drag
 * position, no composable here holds playback state. PlayerScreen stacks the video area, the
 * controls, the skip-intro button, the error dialog and the options sheet in one Box. Two keyed
 * effects keep the screen awake and keep the music volume in step with ad muting.
 */
package app.player.state

import android.media.AudioManager
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.AlertDialog
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Slider
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.compose.state.CounterState
import app.navigation3.PlayerViewState
import app.player.state2.ConnectionRetryAction
import app.player.state2.DismissErrorDialog
import app.player.state2.DismissPlayerSettings
import app.player.state2.GeoBlockState
import app.player.state2.LoadingState
import app.player.state2.OnControlVisibilityChanged
import app.player.state2.PlayerCommandClose
import app.player.state2.PlayerEvent
import app.player.state2.PlayerSettingsRequest
import app.player.state2.SeekTo
import app.player.state2.ShareClickedAction
import app.player.state2.SkipBackward
import app.player.state2.SkipForward
import app.player.state2.TogglePlayPause
import app.player.state2.UpdateSelectedTrackIndexAction
import app.theme.LocalAppColors
import kotlinx.coroutines.CoroutineScope
import mobile.feature.player.brightcove.BitmovinPlayerActivity
import player.ui.OptionsSheetContent

/**
 * The player screen: the video area, the controls while they are visible, the error dialog and
 * the options sheet, all drawn from [state] and sending their events to the activity's view model.
 */
@Composable
internal fun PlayerScreen(state: State<PlayerViewState>, activity: BitmovinPlayerActivity) {
    // The view model is read from the activity on each composition. All input goes to it rather
    // than being handled here.
    val viewModel = activity.playbackViewModel
    val viewState = state.value
    // This one bound reference to onEvent is what every child below receives as its event
    // callback.
    val onEvent: (PlayerEvent) -> Unit = viewModel::onEvent
    // The screen stays on while the video plays.
    LaunchedEffect(viewState.videoPlaying, KeepScreenOnCollector(activity, state, null) as suspend CoroutineScope.() -> Unit)
    // The music stream is silenced while a muted ad plays and its saved level restored after.
    val audioManager = remember { activity.getSystemService(AudioManager::class.java) }
    // The stream volume is read only on first composition and then kept across recompositions. The
    // volume effect below is handed this same holder.
    val savedVolume = remember { CounterState(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) }
    // Keyed on both ad flags, the effect is cancelled and relaunched whenever either one changes.
    // For example, adPlaying going from true to false starts a new run with the current state.
    LaunchedEffect(viewState.adMute, viewState.adPlaying, VolumeSyncCollector(audioManager, state, savedVolume, null) as suspend CoroutineScope.() -> Unit)
    // Children of this Box draw in declaration order, so the controls, skip button, dialog and
    // sheet all sit above the video area.
    Box(modifier = Modifier.fillMaxSize().background(LocalAppColors.current.background)) {
        // A tap on the video area sends the opposite of the current visibility. With controls
        // shown it sends OnControlVisibilityChanged(false), and with them hidden it sends true.
        PlayerContentWrapper(Modifier.fillMaxSize(), viewState) {
            onEvent(OnControlVisibilityChanged(!viewState.mediaControlVisibility))
        }
        // While isError is set the controls stay hidden even if visibility is on, so the error
        // dialog is the only thing left to act on.
        if (viewState.mediaControlVisibility && !viewState.isError) {
            PlayerControls(viewState, onEvent)
        }
        if (viewState.skipIntroButtonVisibility) {
            // The skip button sends introEndTimeSec converted to Float. An intro ending at 95
            // becomes SeekTo(95f), the same event type the seek bar sends.
            TextButton(
                onClick = { onEvent(SeekTo(viewState.introEndTimeSec.toFloat())) },
                modifier = Modifier.align(Alignment.BottomEnd).padding(24.dp).testTag("player_skip_intro"),
            ) {
                Text(stringResource(R.string.skip), color = LocalAppColors.current.colorOnBackground)
            }
        }
        // Whether the dialog shows depends only on this flag. Its message is chosen from
        // videoState inside PlayerErrorDialog.
        if (viewState.showVideoErrorDialog) {
            PlayerErrorDialog(viewState, onEvent)
        }
        // The sheet is always composed, and showTrackSelectorDialog opens or closes it. Each
        // selection callback fills one index of UpdateSelectedTrackIndexAction and leaves the
        // others at their defaults. Track names fall back from label to language to id, so a track
        // with neither label nor language is listed by its id. Quality options are the first
        // element of each pair.
        OptionsSheetContent(
            showSheet = viewState.showTrackSelectorDialog,
            modifier = Modifier.testTag("player_options_sheet"),
            audioIndex = viewState.selectedAudioTrackIndex,
            subtitleIndex = viewState.selectedSubtitleTrackIndex,
            qualityIndex = viewState.selectedVideoQualityIndex,
            audioOptions = viewState.audioTracks.map { it.label ?: it.language ?: it.id },
            subtitleOptions = viewState.subtitleTracks.map { it.label ?: it.language ?: it.id },
            qualityOptions = viewState.qualityTracks.map { it.first },
            onDismiss = { onEvent(DismissPlayerSettings) },
            onAudioSelected = { onEvent(UpdateSelectedTrackIndexAction(audioIndex = it)) },
            onSubtitleSelected = { onEvent(UpdateSelectedTrackIndexAction(subtitleIndex = it)) },
            onQualitySelected = { onEvent(UpdateSelectedTrackIndexAction(qualityIndex = it)) },
        )
    }
}

/** The video area: black, a progress indicator while the stream loads; a tap calls [actions]. */
@Composable
internal fun PlayerContent(modifier: Modifier, viewState: PlayerViewState, actions: () -> Unit) {
    // A null indication gives the tap no ripple. The interaction source is remembered so it
    // survives recomposition.
    Box(
        modifier = modifier
            .background(LocalAppColors.current.background)
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = actions)
            .testTag("player_content"),
        contentAlignment = Alignment.Center,
    ) {
        // The spinner needs a LoadingState and no error, so a failed load shows only the plain
        // background under the error dialog.
        if (viewState.videoState is LoadingState && !viewState.isError) {
            CircularProgressIndicator(color = LocalAppColors.current.colorOnBackground)
        }
    }
}

/**
 * The control overlay: a top bar with back, title, share and settings, a centred transport row,
 * and the seek bar for on-demand content. Every button only sends an event, and the view model
 * decides what changes.
 */
@Composable
private fun PlayerControls(viewState: PlayerViewState, onEvent: (PlayerEvent) -> Unit) {
    val contentColor = LocalAppColors.current.colorOnBackground
    val context = LocalContext.current
    // A copy of the background colour at 0.6 alpha dims the video while still letting it show
    // through.
    Column(modifier = Modifier.fillMaxSize().background(LocalAppColors.current.background.copy(alpha = 0.6f))) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Back sends the same PlayerCommandClose as the error dialog's back button.
            IconButton(onClick = { onEvent(PlayerCommandClose) }, modifier = Modifier.testTag("player_back")) {
                Icon(
                    painterResource(R.drawable.ic_round_arrow_back_24),
                    contentDescription = stringResource(R.string.content_error_dialog_back),
                    tint = contentColor,
                )
            }
            // weight(1f) gives the title all the width the three icon buttons leave, and maxLines
            // = 1 keeps the bar one line tall.
            Text(
                text = viewState.showTitle,
                color = contentColor,
                style = MaterialTheme.typography.h6,
                maxLines = 1,
                modifier = Modifier.weight(1f).testTag("player_title"),
            )
            // The context is captured here during composition because onClick runs outside
            // composition, where LocalContext cannot be read.
            IconButton(onClick = { onEvent(ShareClickedAction(context)) }, modifier = Modifier.testTag("player_share")) {
                Icon(painterResource(R.drawable.details_share_button_icon), contentDescription = null, tint = contentColor)
            }
            IconButton(onClick = { onEvent(PlayerSettingsRequest) }, modifier = Modifier.testTag("player_settings")) {
                Icon(
                    painterResource(R.drawable.ic_settings),
                    contentDescription = stringResource(R.string.player_screen_options_description),
                    tint = contentColor,
                )
            }
        }
        // This spacer and the one below share the free height equally, which centres the transport
        // row vertically.
        Spacer(modifier = Modifier.weight(1f))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Live content gets neither skip button nor the seek bar, so play/pause stands alone
            // in the centre.
            if (!viewState.isLiveContent) {
                TextButton(onClick = { onEvent(SkipBackward) }, modifier = Modifier.testTag("player_skip_backward")) {
                    Text("-10", color = contentColor)
                }
                Spacer(modifier = Modifier.width(32.dp))
            }
            // The icon follows videoPlaying, but whether to play or pause is left to the view
            // model handling TogglePlayPause.
            IconButton(onClick = { onEvent(TogglePlayPause) }, modifier = Modifier.size(64.dp).testTag("player_play_pause")) {
                Icon(
                    painterResource(if (viewState.videoPlaying) R.drawable.ic_player_pause else R.drawable.ic_player_play),
                    contentDescription = null,
                    tint = contentColor,
                )
            }
            if (!viewState.isLiveContent) {
                Spacer(modifier = Modifier.width(32.dp))
                TextButton(onClick = { onEvent(SkipForward) }, modifier = Modifier.testTag("player_skip_forward")) {
                    Text("+10", color = contentColor)
                }
            }
        }
        Spacer(modifier = Modifier.weight(1f))
        if (!viewState.isLiveContent) {
            PlayerSeekBar(viewState, onEvent)
        }
    }
}

/**
 * A slider bound to playback progress that sends a single SeekTo when a drag ends, not one for
 * every move.
 */
@Composable
private fun PlayerSeekBar(viewState: PlayerViewState, onEvent: (PlayerEvent) -> Unit) {
    val contentColor = LocalAppColors.current.colorOnBackground
    // While the thumb is dragged the slider shows the dragged position; the seek is sent on release.
    var dragPosition by remember { mutableStateOf<Float?>(null) }
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(viewState.progressDisplay, color = contentColor, modifier = Modifier.testTag("player_progress"))
        // The slider shows the drag position whenever there is one, so playback progress updates
        // cannot move the thumb under the finger. Clearing it on release hands the thumb back to
        // progress. With no drag position no seek is sent. The range floor of 1 keeps the range
        // non-empty before the duration is known: a duration of 0 gives 0f..1f.
        Slider(
            value = dragPosition ?: viewState.progress.toFloat(),
            onValueChange = { dragPosition = it },
            onValueChangeFinished = {
                dragPosition?.let { onEvent(SeekTo(it)) }
                dragPosition = null
            },
            valueRange = 0f..viewState.duration.toFloat().coerceAtLeast(1f),
            modifier = Modifier.weight(1f).padding(horizontal = 8.dp).testTag("player_seek_bar"),
        )
        Text(viewState.durationDisplay, color = contentColor, modifier = Modifier.testTag("player_duration"))
    }
}

/**
 * Retry sends ConnectionRetryAction and back closes the player. Tapping outside or pressing system
 * back sends DismissErrorDialog instead.
 */
@Composable
private fun PlayerErrorDialog(viewState: PlayerViewState, onEvent: (PlayerEvent) -> Unit) {
    // Geo blocking is the only state with its own text; every other error falls to the general
    // message.
    val message = if (viewState.videoState is GeoBlockState) {
        stringResource(R.string.app_status_geo_blocked_message)
    } else {
        stringResource(R.string.player_error_general)
    }
    AlertDialog(
        onDismissRequest = { onEvent(DismissErrorDialog) },
        text = { Text(message, modifier = Modifier.testTag("player_error_message")) },
        confirmButton = {
            TextButton(onClick = { onEvent(ConnectionRetryAction) }, modifier = Modifier.testTag("player_error_retry")) {
                Text(stringResource(R.string.retry))
            }
        },
        dismissButton = {
            TextButton(onClick = { onEvent(PlayerCommandClose) }, modifier = Modifier.testTag("player_error_back")) {
                Text(stringResource(R.string.content_error_dialog_back))
            }
        },
    )
}
