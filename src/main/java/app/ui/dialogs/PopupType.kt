/*
 * Lists the three styles a popup message can take.
 */
package app.ui.dialogs

/** How a popup message is shown: [None] for a plain message, [Error] for a failure, [Success] for a success. */
enum class PopupType {
    None,
    Error,
    Success,
}
