package player.serializers

import com.bitmovin.player.api.live.TargetSynchronizationConfig
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer

// Descriptor, serialize and deserialize are generated from the constructor of TargetSynchronizationConfig.
@OptIn(ExperimentalSerializationApi::class)
@Serializer(forClass = TargetSynchronizationConfig::class)
internal object TargetSynchronizationConfigSerializer : KSerializer<TargetSynchronizationConfig>
