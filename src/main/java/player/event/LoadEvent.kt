package player.event

import com.bitmovin.player.api.source.Source

/**
 * Sent when a source is going to be loaded.
 * @param source the source that is going to be loaded.
 * @see LoadedEvent
 * @see PlaylistTransitionEvent
 */
data class LoadEvent(
  val source: Source,
) : TimedValueEvent() {
  /**
   * Prints the full source via its own toString, so log length depends on Source.
   */
  override fun toString(): String = "Load(source=$source)"
}
