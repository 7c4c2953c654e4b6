/*
 * MainEvent holding the top-level navigation item whose menu click is logged.
 */
package app.main

import app.navigation3.TopLevelNavigationItem

data class LogMenuClickedEvent(val item: TopLevelNavigationItem) : MainEvent
