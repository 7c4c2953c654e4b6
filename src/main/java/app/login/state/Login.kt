/*
 * A LoginEvent that carries only the phone number to log in with.
 */
package app.login.state

data class Login(val phoneNumber: String) : LoginEvent
