/*
 * Turns the repository's download list into DownloadsState, and screen events into state changes
 * or repository calls. The collection started in init runs for the view model's lifetime. Each
 * emission replaces items, ends the loading flag and keeps selectedId only while a top-level
 * download with that id remains.
 */
package downloads

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app1001.common.feature.downloads.DownloadsEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** State and events of the downloads screen, read from and written to [repository] (the device's downloads by default). */
class DownloadsViewModel(private val repository: DownloadsRepository = OfflineDownloads) : ViewModel() {
    private val _uiState = MutableStateFlow(DownloadsState())
    val uiState: StateFlow<DownloadsState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            repository.observeDownloads().collect { downloads ->
                // A show whose last episode went is closed with it.
                _uiState.update { it.copy(items = downloads, editing = false, selectedId = it.selectedId.takeIf { id -> downloads.any { d -> d.id == id } }.orEmpty()) }
            }
        }
    }

    fun processEvent(event: DownloadsEvent) {
        when (event) {
            DownloadsEvent.NavigateBack -> _uiState.update { it.copy(selectedId = "") }
            is DownloadsEvent.OpenShow -> _uiState.update { it.copy(selectedId = event.showId) }
            is DownloadsEvent.ToggleDownload -> viewModelScope.launch { repository.toggleDownload(event.item) }
            is DownloadsEvent.DeleteDownload -> viewModelScope.launch { repository.deleteDownload(event.item) }
        }
    }
}
