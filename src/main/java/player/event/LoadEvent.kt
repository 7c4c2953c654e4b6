package player.event

import com.bitmovin.player.api.source.Source as MediaSource

/**
 * Sent when a source is going to be loaded.
 * @param source the source that is going to be loaded.
 * @see LoadedEvent
 * @see PlaylistTransitionEvent
 */
data class LoadEvent(
  val source: MediaSource,
) : TimedValueEvent() {
  /**
   * Prints the full source via its own toString, so log length depends on MediaSource.
   */
  override fun toString(): String = "Load(source=$source)"
}
