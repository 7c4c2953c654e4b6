package app.login.phone

/** What the phone number view model sends out for navigation. */
sealed interface PhoneNumberEvent
