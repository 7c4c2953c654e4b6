/*
 * A serializable data holder for a URL link frame; its three-argument constructor fills type with
 * a fixed tag.
 */
package player.serializers

import kotlinx.serialization.Serializable

@Serializable
data class UrlLinkFrameSurrogate(
  val description: String?,
  val url: String,
  val id: String,
  val type: String,
) {
  constructor(
    description: String?,
    url: String,
    id: String,
  ) : this(description, url, id, "ID3")

  companion object
}
