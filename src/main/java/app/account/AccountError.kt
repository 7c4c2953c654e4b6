package app.account

/** An account call's error, with the server's error code (e.g. "USER_BLOCKED"). */
data class AccountError(val code: String)
