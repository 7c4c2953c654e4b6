/*
 * License state that carries the key once it is authenticated.
 */
package app.licensing

data class LicenseAuthenticated(val licenseKey: String) : LicenseAuthState {
    override fun toString(): String = "Authenticated(licenseKey=$licenseKey)"
}
