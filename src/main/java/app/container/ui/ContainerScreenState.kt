/*
 * Holds the flags of the whole screen, separate from the state of each container.
 */
package app.container.ui

/**
 * Screen-wide state of a container list: whether it draws under the system bars, failed as a
 * whole, or is still loading its first items.
 */
data class ContainerScreenState(
    val showPadding: Boolean = false,
    val showError: Boolean = false,
    val isLoading: Boolean = true,
) {
    companion object {
        /**
         * A screen starts out loading, with no error and no padding.
         */
        val Default = ContainerScreenState()
    }
}
