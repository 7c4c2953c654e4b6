/*
 * License result for success: the license key plus a feature configuration, which may be null.
 */
package app.licensing

import app.features.FeatureConfigContainer
import app.state.LicenseResult

data class LicenseGranted(val licenseKey: String, val featureConfigContainer: FeatureConfigContainer?) : LicenseResult() {
    override fun toString(): String =
        "Granted(licenseKey=$licenseKey, featureConfigContainer=$featureConfigContainer)"
}
