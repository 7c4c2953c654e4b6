package app.login.phone

/** What the phone number screen sends to its view model. */
sealed interface PhoneNumberUiEvent
