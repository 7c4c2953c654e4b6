/*
 * License result for a refusal, with an optional message.
 */
package app.licensing

import app.state.LicenseResult

data class LicenseDenied(val message: String?) : LicenseResult() {
    override fun toString(): String = "Denied(message=$message)"
}
