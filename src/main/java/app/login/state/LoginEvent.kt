package app.login.state

/** What the password sign-in screen sends to its view model. */
sealed interface LoginEvent
