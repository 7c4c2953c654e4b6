/*
 * Event emitted after a successful code request, carrying the number it returned.
 */
package app.login.phone

data class OnOtpForResetRequested(val phoneNumber: String) : PhoneNumberEvent
