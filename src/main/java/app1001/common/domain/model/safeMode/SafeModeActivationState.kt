/*
 * Holds safe-mode screen flags, each false by default; as a data class, its values are changed by
 * making a copy() rather than by mutation.
 */
package app1001.common.domain.model.safeMode

data class SafeModeActivationState(
    val showSafeModeDialog: Boolean = false,
    val isActivationError: Boolean = false,
    val activateSafeMode: Boolean = false,
    val showSafeModeSwitch: Boolean = false,
    val showSafeModeWarningDialog: Boolean = false,
    val showRestrictedContentDialog: Boolean = false,
    val isLoading: Boolean = false,
    val safeMode: Boolean = false,
)
