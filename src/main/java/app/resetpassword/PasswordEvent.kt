package app.resetpassword

/** What the reset-password screen sends to its view model. */
sealed interface PasswordEvent

/** The user asked to set the typed password. */
data object PasswordSubmitted : PasswordEvent

/** What the reset-password view model sends out to its screen. */
sealed interface PasswordAction {
    /** The password is set and the user signed in: go to the home screen. */
    data object NavigateToHome : PasswordAction
}

/** One password rule of the backend and whether the typed password meets it. */
typealias PasswordRule = feature.password.PasswordPolicyRule
