/*
 * Names the container layouts a view-all screen can be opened from.
 */
package app.category.ui

/**
 * The layout a view-all screen was opened from; the route carries its name in the
 * containerTemplate segment (default PORTRAIT).
 */
enum class CategorySource {
    CATEGORY,
    PORTRAIT,
}
