package app.ui.action

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The program guide's view model: holds the [ProgramListViewState] and re-selects the channel
 * whenever the state names a new one ([ObserveStateEffect]).
 */
class ChannelViewModel : ViewModel() {

    val state = MutableStateFlow(ProgramListViewState.EMPTY)

    init {
        viewModelScope.launch { ObserveStateEffect(this@ChannelViewModel).run() }
    }
}
