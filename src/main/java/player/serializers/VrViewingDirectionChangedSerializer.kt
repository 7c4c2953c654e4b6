/*
 * Declares a plugin-generated serializer for PlayerEvent.VrViewingDirectionChanged, so its encoded
 * fields follow that event class's primary constructor properties.
 */
package player.serializers

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer

@OptIn(ExperimentalSerializationApi::class)
@Serializer(forClass = PlayerEvent.VrViewingDirectionChanged::class)
internal object VrViewingDirectionChangedSerializer : KSerializer<PlayerEvent.VrViewingDirectionChanged>
