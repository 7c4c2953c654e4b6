package downloads

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app1001.common.feature.downloads.DownloadsEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** State and events of the downloads screen, read from and written to [repository]. */
class DownloadsViewModel(private val repository: DownloadsRepository) : ViewModel() {
    private val _uiState = MutableStateFlow(DownloadsState())
    val uiState: StateFlow<DownloadsState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            repository.observeDownloads().collect { downloads ->
                _uiState.update { it.copy(items = downloads, editing = false) }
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
