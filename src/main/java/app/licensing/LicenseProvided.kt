/*
 * License state that carries a provided key, which getLicenseKey reads.
 */
package app.licensing

data class LicenseProvided(val licenseKey: String) : LicenseState {
    override fun toString(): String = "Provided(licenseKey=$licenseKey)"
}
