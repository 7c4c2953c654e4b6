/*
 * Names the two kinds of listing a view-all screen can show.
 */
package app.category.ui

/** What a view-all (category) screen lists; the route carries its name (default CATEGORY). */
enum class ViewAllType {
    CATEGORY,
    CONTINUE_WATCHING,
}
