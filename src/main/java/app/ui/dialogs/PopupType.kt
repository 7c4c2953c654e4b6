package app.ui.dialogs

/** How a popup message is shown: [None] for a plain message, [Error] for a failure. */
enum class PopupType {
    None,
    Error,
}
