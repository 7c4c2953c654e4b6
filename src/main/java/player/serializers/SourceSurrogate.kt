/*
 * Serializable pairing of a source id with its SourceConfig, where the config is resolved through
 * the serializers module.
 */
package player.serializers

import com.bitmovin.player.api.source.SourceConfig
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
internal data class SourceSurrogate(
    val id: String,
    val config: @Contextual SourceConfig
)
