/*
 * Bundles a DRM scheme UUID, an optional license URL and a keep-sessions-alive flag; equals and
 * hashCode both cover all three fields, so equal configurations act as one map or set key.
 */
package drm

import java.util.UUID

internal class DrmConfigKey(
    val uuid: UUID,
    val licenseUrl: String?,
    val keepSessionsAlive: Boolean,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DrmConfigKey) return false

        if (uuid != other.uuid) return false
        if (licenseUrl != other.licenseUrl) return false
        if (keepSessionsAlive != other.keepSessionsAlive) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uuid.hashCode()
        // A null license URL contributes 0 to the hash.
        result = 31 * result + (licenseUrl?.hashCode() ?: 0)
        result = 31 * result + keepSessionsAlive.hashCode()
        return result
    }

    override fun toString(): String {
        return "DrmConfigKey(uuid=$uuid, licenseUrl=$licenseUrl, shouldKeepDrmSessionsAlive=$keepSessionsAlive)"
    }

}
