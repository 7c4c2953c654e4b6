package player.event

import metadata.MetadataInfo

/**
 * Emitted when metadata has been parsed.
 * @param metadata the parsed metadata.
 * @param type the type of [metadata].
 */
data class MetadataParsedEvent(
  val metadata: MetadataInfo,
  val type: String,
) : TimedValueEvent() {
  /**
   * Prefix differs from MetadataEvent so parsed and raw metadata are distinguishable in logs.
   */
  override fun toString(): String = "MetadataParsed(metadata=$metadata, type=$type)"
}
