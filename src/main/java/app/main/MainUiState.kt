package app.main

/** The application state the main graph shows: the main view model's [state.AppState]. */
typealias MainUiState = state.AppState
