/*
 * Holds a list of AdBreakSurrogate values, serialized through ScheduleSurrogateSerializer.
 */
package player.serializers

import kotlinx.serialization.Serializable

@Serializable(with = ScheduleSurrogateSerializer::class)
data class ScheduleSurrogate(val schedule: List<AdBreakSurrogate>)
