/*
 * Serializable holder for a single required URL string.
 */
package player.serializers

import kotlinx.serialization.Serializable

@Serializable
data class AdItemPropertyUrl(
  val url: String
)
