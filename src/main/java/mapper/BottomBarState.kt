package mapper

/** The bottom bar: whether it shows, and whether its search and profile entries are enabled. */
data class BottomBarState(
    val isVisible: Boolean = false,
    val isSearchEnabled: Boolean = false,
    val isProfileEnabled: Boolean = false,
)
