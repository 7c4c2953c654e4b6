/*
 * Sealed sign-in state: LoggedIn carries the user, Anonymous carries none, and each case fixes
 * isLoggedIn.
 */
package app1001.common.domain.model

import app1001.common.domain.model.account.User

/** Whether someone is signed in, and who. */
sealed class AuthState {
    abstract val isLoggedIn: Boolean

    /**
     * The property getter already compiles to isLoggedIn(), so this function needs another JVM
     * name to avoid a clashing signature.
     */
    @JvmName("checkLoggedIn")
    fun isLoggedIn(): Boolean = isLoggedIn

    data class LoggedIn(val user: User) : AuthState() {
        override val isLoggedIn: Boolean get() = true
    }

    data object Anonymous : AuthState() {
        override val isLoggedIn: Boolean get() = false
    }
}
