/*
 * Names the grid layouts and resolves one from a route string.
 */
package app.category.ui

/** The grid layout a category screen uses, by its name in the route; unknown names give CATEGORY. */
enum class CategoryLayout {
    CONTINUE_WATCHING,
    PORTRAIT,
    CATEGORY,
    RECOMMENDATIONS,
    WIDE;

    companion object {
        /**
         * Matching ignores case, so portrait gives PORTRAIT; an empty or unknown name gives
         * CATEGORY.
         */
        fun from(name: String): CategoryLayout = entries.firstOrNull { it.name.equals(name, ignoreCase = true) } ?: CATEGORY
    }
}
