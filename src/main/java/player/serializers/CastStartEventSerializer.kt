package player.serializers

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer

// The event has no properties, so the generated serializer writes an empty structure.
@OptIn(ExperimentalSerializationApi::class)
@Serializer(forClass = PlayerEvent.CastStart::class)
internal object CastStartEventSerializer : KSerializer<PlayerEvent.CastStart>
