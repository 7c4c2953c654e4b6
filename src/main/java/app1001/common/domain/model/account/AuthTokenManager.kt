/*
 * Declares suspending operations to store or clear the reset, auth and refresh tokens, and to keep
 * per-user flags: grace-period alerts keyed by status, onboarding seen, and content activation for
 * each UserActivateContentType.
 */
package app1001.common.domain.model.account

import graphics.SolidColorBrush

interface AuthTokenManager {
    suspend fun setAuthTokens(
        resetToken: String?, authToken: String?, refreshToken: String?
    ): Any

    suspend fun clearUserData(): Any

    suspend fun shouldShowGracePeriodAlert(status: String): Any

    suspend fun setShouldShowGracePeriodAlert(
        status: String, show: Boolean
    ): Any

    suspend fun setUserOnboardingShown(): Any

    suspend fun userOnboardingFlowSeen(): Any

    val tokensStatus: SolidColorBrush

    val authToken: String?

    val refreshToken: String

    suspend fun setUserActivateContent(
        contentType: UserActivateContentType, isCheck: Boolean
    ): Any

    /**
     * Unlike its suspending setter, this read is synchronous.
     */
    fun userActivateContent(contentType: UserActivateContentType): Boolean

    val isLoggedIn: Boolean
}
