/*
 * Holds the DRM settings for a cast load: protection system, license URL, and an optional
 * credentials flag and headers. CafDrmConfigSerializer reads fields into a bit mask and builds the
 * object through the seen-mask constructor. CHILD_SERIALIZERS supplies the element serializers by
 * index.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.cast4

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = CafDrmConfigSerializer::class)
data class CafDrmConfig(
    val protectionSystem: CafContentProtectionSystem = CafContentProtectionSystem.widevine,
    val licenseUrl: String,
    val withCredentials: Boolean? = null,
    val headers: Map<String, String>? = null
) {
    constructor(licenseUrl: String) : this(CafContentProtectionSystem.widevine, licenseUrl, null, null)

    // Used by the serializer: bits unset in seen fall back to defaults, licenseUrl is required
    constructor(
        seen: Int,
        protectionSystem: CafContentProtectionSystem?,
        licenseUrl: String?,
        withCredentials: Boolean?,
        headers: Map<String, String>?
    ) : this(
        if ((seen and 1) == 0) CafContentProtectionSystem.widevine else protectionSystem!!,
        kotlin.run {
            // Bit 2 marks licenseUrl. With seen = 5 (only protectionSystem and withCredentials
            // present), this throws a MissingFieldException naming licenseUrl before the !! is
            // reached.
            if (2 != (seen and 2)) {
                throwMissingFieldException(seen, 2, CafDrmConfigSerializer.descriptor)
            }
            licenseUrl!!
        },
        if ((seen and 4) == 0) null else withCredentials,
        if ((seen and 8) == 0) null else headers
    )

    override fun toString(): String =
        "CAFDrmConfig(protectionSystem=$protectionSystem, licenseUrl=$licenseUrl, withCredentials=$withCredentials, headers=$headers)"

    companion object {
        /**
         * Indexed like the descriptor. Entries 1 and 2 are null because the serializer uses the
         * String and nullable Boolean serializers directly.
         */
        @JvmField
        val CHILD_SERIALIZERS: Array<KSerializer<*>?> = arrayOf(CafContentProtectionSystem.serializer(), null, null, MapSerializer(String.serializer(), String.serializer()))
    }
}
