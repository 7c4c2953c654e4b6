package settings

/** The settings screen's dialog state: whether the dialog is shown. */
data class SettingsUiState(val showDialog: Boolean = false)
