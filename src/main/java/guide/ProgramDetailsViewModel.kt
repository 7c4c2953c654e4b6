/*
 * Loads a channel, and optionally one of its programs, through AssetDetailsSource into a single
 * ProgramDetailsState. It also flips the favorite mark of the shown asset. load runs once on
 * creation and can be called again to retry; toggleFavorite acts on whichever asset shownId names.
 */
package guide

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app1001.common.domain.model.Asset
import app1001.common.domain.model.cms.Page
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import playback.AssetDetailsSource

/** What the program/channel details screen shows. */
data class ProgramDetailsState(
    val isLoading: Boolean = true,
    val channel: Asset? = null,
    val program: Asset? = null,
    val isFavorite: Boolean = false,
    val error: String? = null,
)

/**
 * The details of the channel [channelId] and, when [programId] is given, of that program of the
 * channel airing between [start] and [end] (epoch milliseconds).
 */
class ProgramDetailsViewModel(
    val page: Page,
    val channelId: String,
    val programId: String?,
    val start: Long,
    val end: Long,
    private val source: AssetDetailsSource,
) : ViewModel() {
    private val mutableState = MutableStateFlow(ProgramDetailsState())
    val state: StateFlow<ProgramDetailsState> = mutableState.asStateFlow()

    /** The asset the screen is about: the program when there is one, else the channel. */
    val shownId: String
        get() = programId?.takeIf { it.isNotEmpty() } ?: channelId

    init {
        load()
    }

    fun load() {
        // The flags are reset before the coroutine starts, so a retry shows loading and drops the
        // previous error at once.
        mutableState.update { it.copy(isLoading = true, error = null) }
        viewModelScope.launch {
            val channel = source.loadAsset(channelId)
            // An empty programId is treated like null, so no program is loaded.
            val program = programId?.takeIf { it.isNotEmpty() }?.let { source.loadAsset(it) }
            val favorite = source.isFavorite(shownId)
            // One update sets every field. A program error wins over a channel error. If only the
            // channel load fails, channel is null and error holds that failure's message.
            mutableState.update {
                it.copy(
                    isLoading = false,
                    channel = channel.getOrNull(),
                    program = program?.getOrNull(),
                    isFavorite = favorite,
                    error = (program?.exceptionOrNull() ?: channel.exceptionOrNull())?.message,
                )
            }
        }
    }

    fun toggleFavorite() {
        // The wanted value is taken from the state at the time of the tap. The state changes only
        // when setFavorite returns true.
        val wanted = !mutableState.value.isFavorite
        viewModelScope.launch {
            if (source.setFavorite(shownId, wanted)) mutableState.update { it.copy(isFavorite = wanted) }
        }
    }
}
