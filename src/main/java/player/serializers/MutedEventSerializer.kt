/*
 * Declares a plugin-generated serializer for PlayerEvent.Muted, with its shape derived from that
 * event class's constructor properties.
 */
package player.serializers

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer

@OptIn(ExperimentalSerializationApi::class)
@Serializer(forClass = PlayerEvent.Muted::class)
internal object MutedEventSerializer : KSerializer<PlayerEvent.Muted>
