package mapper

/** A popup of the main screen: whether it shows, and its title and message. */
data class PopupState(
    val isVisible: Boolean = false,
    val content: Pair<String, String> = "" to "",
)
