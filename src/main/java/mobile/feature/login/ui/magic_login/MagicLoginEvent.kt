package mobile.feature.login.ui.magic_login

/** What the magic-link sign-in screen sends its view model. */
sealed interface MagicLoginEvent {
    /** Sign in with the [code] the magic link carried. */
    data class Login(val code: String) : MagicLoginEvent
}
