package settings

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** Holds the settings screen's dialog state; [SettingsEvent.DialogRequested] shows the dialog. */
class SettingsDialogViewModel : ViewModel() {
    val uiState = MutableStateFlow(SettingsUiState())
}
