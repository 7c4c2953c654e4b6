/*
 * Holds the route string that names the sign-in navigation graph.
 */
package signin

/** The sign-in graph of the menu. */
object LoginRoute {
    const val ROUTE = "sign-in_destination"
}
