package app.resetpassword

/** The state of a screen that sets a password. */
interface PasswordState : ErrorState
