package magiclogin

/** The magic-link sign-in: in progress, failed, or done. */
data class MagicLoginState(
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val isLoggedIn: Boolean = false,
)

/** What the magic-link sign-in tells its screen once. */
sealed interface MagicLoginResult {
    /** The code was accepted and the session stored. */
    data object LoggedIn : MagicLoginResult
}
