/*
 * Maps an integer id to an object that is built afresh each time invoke runs. Depending on the id,
 * that object is a contextual serializer for VttProperties, an enum serializer with explicit
 * serial names, a regular expression, or a lookup map from a code to its enum entry.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package player.serializers

import app.subtitle.vtt.VttProperties
import app.subtitle.vtt.VttPropertiesSerializer
import com.bitmovin.player.api.advertising.AdSourceType
import drm.ContentProtectionSystem
import errors.ErrorCategory
import errors.ErrorCode
import errors.OfflineErrorCode
import errors.ReasonCode
import errors.ResultCode
import errors.StatusCode
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.internal.createMarkedEnumSerializer

class SerializerProvider(@JvmField val serialId: Int) : () -> Any? {

    /**
     * Ids 0 to 8 each select one object. Every other id, negative ones included, falls through to
     * the ReasonCode map.
     */
    override fun invoke(): Any? = when (serialId) {
        0 -> ContextualSerializer(
            VttProperties::class,
            VttPropertiesSerializer,
            emptyArray()
        )
        // Names pair with the enum constants by position, so each names array must follow the
        // declaration order. The arrays of nulls supply no element annotations.
        1 -> createMarkedEnumSerializer(
            "com.bitmovin.player.drm.ContentProtectionSystem",
            ContentProtectionSystem.values(),
            arrayOf("widevine", "playready", "clearkey"),
            Array(3) { null }
        )
        2 -> createMarkedEnumSerializer(
            "com.bitmovin.player.api.advertising.AdSourceType",
            AdSourceType.values(),
            arrayOf("bitmovin", "ima", "unknown", "progressive"),
            Array(4) { null }
        )
        // Group 1 captures a name made of capital letters, digits and hyphens. Group 2 captures
        // its value, which is either double-quoted or runs up to the next comma.
        3 -> Regex("(?:^|,)((?:[A-Z\\-0-9]*))=((?:\"[^\"]*\"|[^,]*))")
        // When two entries share a code, associateBy keeps the last one in iteration order.
        4 -> OfflineErrorCode.entries.associateBy { it.code }
        5 -> ErrorCode.values().associateBy { it.code }
        6 -> ErrorCategory.entries.associateBy { it.code }
        7 -> StatusCode.entries.associateBy { it.code }
        8 -> ResultCode.entries.associateBy { it.code }
        else -> ReasonCode.entries.associateBy { it.code }
    }
}
