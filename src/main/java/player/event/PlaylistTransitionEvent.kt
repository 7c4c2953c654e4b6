package player.event

import com.bitmovin.player.api.source.Source

/**
 * Sent on a transition from one source to another.
 * @param from the source that is transitioned from.
 * @param to the source that is transitioned to.
 * @see LoadEvent
 * @see LoadedEvent
 */
data class PlaylistTransitionEvent(
  val from: Source,
  val to: Source,
) : PlayerEvent() {
  /**
   * Both sides are non-null, so this is only for transitions between two existing sources.
   */
  override fun toString(): String = "PlaylistTransition(from=$from, to=$to)"
}
