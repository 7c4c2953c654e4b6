package app.licensing

/** Whether a player licence key was provided. */
sealed interface LicenseState

/** Whether the provided licence key was authenticated. */
sealed interface LicenseAuthState
