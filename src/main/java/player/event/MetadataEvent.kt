package player.event

import metadata.MetadataInfo

/**
 * Emitted for metadata.
 * @param metadata the metadata.
 * @param type the type of [metadata].
 */
data class MetadataEvent(
  val metadata: MetadataInfo,
  val type: String,
) : PlayerEvent() {
  /**
   * Extends PlayerEvent, not TimedValueEvent, unlike its parsed counterpart.
   */
  override fun toString(): String = "Metadata(metadata=$metadata, type=$type)"
}
