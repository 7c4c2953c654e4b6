/*
 * Holds the login flag and ISP names; the defaults mean logged out with no ISP names.
 */
package app.details

data class BaseDetailsViewState(
    val isLoggedIn: Boolean = false,
    val ispNamesList: List<String> = emptyList(),
)
