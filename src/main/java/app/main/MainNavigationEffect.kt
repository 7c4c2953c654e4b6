package app.main

import app.navigation3.Effect

/** Navigation the main screen asks its host to perform. */
sealed interface MainNavigationEffect : Effect {
    /** Opens the player on [assetId]; live content never starts from the beginning. */
    data class OpenPlayer(val assetId: String, val playFromStart: Boolean) : MainNavigationEffect

    /** Opens the page at [route] with [title] ("" keeps the page's own title). */
    data class OpenPage(val route: String, val title: String) : MainNavigationEffect
}
