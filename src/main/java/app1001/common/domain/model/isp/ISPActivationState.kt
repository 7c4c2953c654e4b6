/*
 * Holds the immutable screen state for ISP activation and deactivation as boolean flags plus an
 * optional external URL.
 */
package app1001.common.domain.model.isp

/**
 * Every field has a default, so ISPActivationState() starts with all flags false and no URL.
 */
data class ISPActivationState(
    val showOsnContentBottomSheet: Boolean = false,
    val showTodContentBottomSheet: Boolean = false,
    val isActivationButtonLoading: Boolean = false,
    val isActivationError: Boolean = false,
    val externalUrl: String? = null,
    val showOsnBottomSheet: Boolean = false,
    val showTodBottomSheet: Boolean = false,
    val isError: Boolean = false,
    val isActivationInProgress: Boolean = false,
    val isDeactivationInProgress: Boolean = false,
    val isActivationFlow: Boolean = false,
)
