package app.navigation3

/**
 * An entry of the app's navigation: it leads to a route.
 */
interface NavigationItem {
    /** The route this item opens. */
    val route: String
        get() = ""

    /** The route as built by the item; items with arguments build it themselves. */
    fun route(): String = route

    /** The text shown for the item. */
    val label: String
        get() = route
}
