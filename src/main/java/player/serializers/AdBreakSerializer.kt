/*
 * Encodes ad breaks via the shared serializer's AdBreak surrogate branch.
 */
package player.serializers

import ads2.AdBreak

internal object AdBreakSerializer : AdSerializer<AdBreak>(AdSerializer.SurrogateType.AdBreak, AdBreak::class)
