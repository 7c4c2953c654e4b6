/*
 * Serializable view of a DRM configuration. The three transient inputs are left out of the output,
 * and only isLicenseRenewable and the derived licenseConfig and clearKeyConfig properties are
 * written.
 */
package player.serializers

import com.bitmovin.player.api.drm.ClearKeyConfigEntry
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
internal data class DrmConfigSurrogate(
    @Transient val licenseUrl: String? = null,
    @Transient val httpHeaders: Map<String, String>? = null,
    @Transient val clearKeyConfigEntries: List<ClearKeyConfigEntry>? = null,
    val isLicenseRenewable: Boolean? = null
) {
    // License URL and headers are sent only when no ClearKey entries are given
    val licenseConfig: DrmConfigContainer? = if (clearKeyConfigEntries == null) {
        // Each header map entry becomes an HttpHeader; a null map leaves headers null.
        DrmConfigContainer(licenseUrl, httpHeaders?.map { (key, value) -> HttpHeader(key, value) })
    } else {
        null
    }
    val clearKeyConfig: List<ClearKeyConfigEntry>? = clearKeyConfigEntries
}
