/*
 * Turns a click into one or two MainEvent values sent to onEvent, selected by the action code.
 */
package app.home

import app.main.MainEvent

internal class NavigationEventHandler(
    private val onEvent: (MainEvent) -> Any?,
    private val action: Int
) : () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> onEvent.invoke(MainEvent.HomeClicked)
            1 -> onEvent.invoke(MainEvent.LoginClicked)
            2 -> onEvent.invoke(MainEvent.DownloadsClicked)
            3 -> onEvent.invoke(MainEvent.ProfileClicked)
            // Codes 4 and 5 send two events in order, the click before the close. Any code above 5
            // or below 0 sends SettingsClicked.
            4 -> {
                onEvent.invoke(MainEvent.LoginClicked)
                onEvent.invoke(MainEvent.MenuClosed)
            }
            5 -> {
                onEvent.invoke(MainEvent.RegisterClicked)
                onEvent.invoke(MainEvent.SheetClosed)
            }
            else -> onEvent.invoke(MainEvent.SettingsClicked)
        }
    }
}
