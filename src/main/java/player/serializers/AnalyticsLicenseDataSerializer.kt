/*
 * Declares a plugin-generated kotlinx serializer for AnalyticsLicenseData, whose descriptor,
 * serialize and deserialize follow that class's primary constructor properties.
 */
package player.serializers

import com.bitmovin.player.api.event.data.AnalyticsLicenseData
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer

@OptIn(ExperimentalSerializationApi::class)
@Serializer(forClass = AnalyticsLicenseData::class)
internal object AnalyticsLicenseDataSerializer : KSerializer<AnalyticsLicenseData>
