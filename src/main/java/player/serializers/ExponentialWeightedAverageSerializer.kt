/*
 * Declares a plugin-generated serializer for the ExponentialWeightedAverage bandwidth estimation
 * mode; its elements and their order follow that class's primary constructor properties.
 */
package player.serializers

import com.bitmovin.player.api.BandwidthEstimationMode
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer

@OptIn(ExperimentalSerializationApi::class)
@Serializer(forClass = BandwidthEstimationMode.ExponentialWeightedAverage::class)
internal object ExponentialWeightedAverageSerializer : KSerializer<BandwidthEstimationMode.ExponentialWeightedAverage>
