// The nested synchronization configs are resolved through the serializers module.
@file:UseContextualSerialization(TargetSynchronizationConfig::class)

package player.serializers

import com.bitmovin.player.api.live.SourceLiveConfig
import com.bitmovin.player.api.live.TargetSynchronizationConfig
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.UseContextualSerialization

/**
 * Plugin-generated serializer for SourceLiveConfig; because of the file-level contextual
 * annotation, every TargetSynchronizationConfig property is looked up at runtime, and a
 * SerializationException results if the format has no contextual serializer registered for it.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializer(forClass = SourceLiveConfig::class)
internal object SourceLiveConfigSerializer : KSerializer<SourceLiveConfig>
