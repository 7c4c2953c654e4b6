/*
 * Reads license state. getLicenseKey returns the key only while the validator's current state is
 * LicenseProvided, and null otherwise.
 */
package app.licensing

import app.flow.LicenseStateFlow
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

val LICENSE_TIMEOUT: Duration = 60.toDuration(DurationUnit.SECONDS)

fun LicenseValidator.getLicenseKey(): String? =
    (licenseFlow().value as? LicenseProvided)?.licenseKey

suspend fun checkLicense(validator: LicenseValidator): LicenseState {
    // Waits at most 60 seconds for the first state. A timeout yields LicenseDeniedNull.
    val n = withTimeoutOrNull(LICENSE_TIMEOUT) {
        LicenseStateFlow(validator.licenseFlow(), 2).first()
    }
    return n ?: LicenseDeniedNull
}
