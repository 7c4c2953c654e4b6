/*
 * Holds the player and the screen's observable state: UI state, error state, progress job,
 * analytics parameters and a buffered command channel. playNext moves the UI state to the
 * following media and loads its stream into the player, choosing HLS or DASH from the URL.
 */
package video

import androidx.lifecycle.ViewModel
import app.cache.flow.ResultState
import app.player.state2.FlagState
import app.player.state2.PlayerCommand
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceOptions
import com.bitmovin.player.api.source.SourceType
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import playerstate.PlayerUiState

/**
 * The video player screen's view model: the player, the screen's state ([uiStateFlow]), the
 * player's error state, the network state, the job that reports progress while playing and the
 * parameters sent with every playback analytics event ([trackingParams]). Commands for the screen
 * (close) go out through [commands].
 */
open class VideoPlayerViewModel(
    val player: Player,
    val networkState: StateFlow<ResultState>,
) : ViewModel() {

    /**
     * The only writable UI state; getUiState exposes the same instance typed read-only.
     */
    val uiStateFlow = MutableStateFlow(PlayerUiState())

    fun getUiState(): StateFlow<PlayerUiState> = uiStateFlow

    /** Null while playback has no error. */
    val errorState = MutableStateFlow<FlagState?>(null)

    /**
     * The job that reports progress while playing.
     */
    var progressJob: Job? = null

    /**
     * A mutable map, so parameters added by one caller are seen by every later event that reads
     * it.
     */
    val trackingParams: MutableMap<String, String> = mutableMapOf()

    /**
     * Buffered, so commands sent before the screen collects are kept; trySend does not suspend and
     * returns failure without delivering when the buffer is full.
     */
    private val commandChannel = Channel<PlayerCommand>(Channel.BUFFERED)

    /**
     * receiveAsFlow hands each command to one collector only.
     */
    val commands: Flow<PlayerCommand> = commandChannel.receiveAsFlow()

    /** Sends [command] to the screen (each command is delivered once). */
    fun handleCommand(command: PlayerCommand) {
        // The result of trySend is not checked.
        commandChannel.trySend(command)
    }

    /**
     * Plays the media after the current one from [startOffset] seconds (0: from the start); does
     * nothing when there is no next media or it has no stream URL.
     */
    fun playNext(startOffset: Int) {
        // Returns with nothing changed when there is no media or no next item.
        val next = uiStateFlow.value.media?.next() ?: return
        val details = next.asset.mpegStreamingDetails
        // A non-empty streamingUrl wins; otherwise streamUrl is used, or an empty string when both
        // are absent.
        val url = details?.streamingUrl?.takeIf { it.isNotEmpty() } ?: details?.streamUrl.orEmpty()
        // The state moves to the next media and marks it not playing even when the URL then turns
        // out empty.
        uiStateFlow.update { it.copy(media = next, isPlaying = false) }
        if (url.isEmpty()) return
        // A previous error is cleared only when there is something to load.
        errorState.value = null
        // A URL containing .m3u8 loads as HLS and any other as DASH; a startOffset of 0 or less
        // passes null, so the player starts from its default, while 30 passes 30.0.
        player.load(
            SourceConfig(
                url,
                if (url.contains(".m3u8")) SourceType.Hls else SourceType.Dash,
                next.asset.displayTitle,
                n = SourceOptions(startOffset = startOffset.takeIf { it > 0 }?.toDouble()),
            )
        )
    }
}
