/*
 * The route string this screen is registered under, kept as a compile-time constant.
 */
package mycontent

/** The user's own content (watchlist) screen of the menu. */
object MyContentRoute {
    const val ROUTE = "my-content"
}
