package app.resetpassword

import V0.y_2

/**
 * Event carrying the password field's new value; it replaces the previous value rather than
 * appending to it.
 */
data class PasswordChanged(
    val textFieldValue: y_2
) : PasswordEvent
