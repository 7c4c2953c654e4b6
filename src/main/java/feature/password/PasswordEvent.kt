package feature.password

/** What the create-password screen sends to its view model. */
public sealed interface PasswordEvent

/** The user asked to set the typed password. */
public data object PasswordSubmitted : PasswordEvent

/** The user dismissed the error shown. */
public data object ClearPasswordError : PasswordEvent

/** What the create-password view model sends out to its screen. */
public sealed interface PasswordEffect

/** The password was set and the user is signed in. */
public data object SubmitSucceeded : PasswordEffect
