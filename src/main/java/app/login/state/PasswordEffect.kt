package app.login.state

/** What the password sign-in view model sends out to its screen. */
sealed interface PasswordEffect

/** Outcomes of the password sign-in. */
object ErrorKind {
    /** The user is signed in. */
    data object Success : PasswordEffect
}

/** A one-time code for resetting the password went out by SMS. */
data object OtpSent : PasswordEffect
