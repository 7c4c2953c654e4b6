package player.event

import com.bitmovin.player.api.source.Source

/**
 * Sent when the source of a [LoadEvent] has finished loading.
 * @param source the loaded source.
 * @see LoadEvent
 * @see PlaylistTransitionEvent
 */
data class LoadedEvent(
  val source: Source,
) : TimedValueEvent() {
  /**
   * Prints the same source shape as Load, distinguished only by prefix.
   */
  override fun toString(): String = "Loaded(source=$source)"
}
