/*
 * Names the two asset kinds a category screen can filter by.
 */
package app.category.ui

/**
 * The kind of assets a category lists: movies, or shows (episodes count as shows).
 */
enum class FilterType {
    MOVIE,
    SHOW,
}
