/*
 * The two layout modes of the app's screens.
 */
package ui

/** How the app lays itself out: the default layout, or full screen while a player fills it. */
enum class UiMode {
    Default,
    FullScreen,
}
