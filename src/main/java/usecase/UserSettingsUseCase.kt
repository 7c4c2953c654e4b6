/*
 * Covers sign-in state, safe mode and activated content providers.
 */
package usecase

import app1001.common.domain.model.AuthState
import app1001.common.domain.model.account.UserActivateContentType
import kotlinx.coroutines.flow.Flow

/** The user's settings: sign-in state, safe mode and activated content providers. */
interface UserSettingsUseCase {
    /**
     * The sign-in state as a stream; currentAuthState reads it once.
     */
    fun authStateFlow(): Flow<AuthState>

    fun currentAuthState(): AuthState

    /**
     * Safe mode reads and writes return Result, so storage failures come back as values.
     */
    suspend fun isSafeModeActive(): Result<Boolean>

    suspend fun setSafeModeActive(active: Boolean): Result<Unit>

    /**
     * Read synchronously, unlike the suspending setter.
     */
    fun isContentActivated(type: UserActivateContentType): Boolean

    suspend fun setUserActivateContent(type: UserActivateContentType, activate: Boolean)
}
