/*
 * Event emitted when the submitted number belongs to a user with a password.
 */
package app.login.phone

data class OnUserHasPassword(val phoneNumber: String) : PhoneNumberEvent
