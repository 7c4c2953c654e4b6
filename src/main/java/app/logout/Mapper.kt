/*
 * A single-method contract, so each entry type can have its own implementation.
 */
package app.logout

/** Maps a [F] (a CMS entry) to the navigation item [T] the app shows for it. */
interface Mapper<F, T> {
    fun toNavigationItem(from: F): T
}
