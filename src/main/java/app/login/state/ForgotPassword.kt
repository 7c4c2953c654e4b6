/*
 * A LoginEvent that carries only the phone number it concerns.
 */
package app.login.state

data class ForgotPassword(val phoneNumber: String) : LoginEvent
