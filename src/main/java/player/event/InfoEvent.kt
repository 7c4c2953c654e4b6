package player.event

/**
 * Emitted when an info is added.
 * @property message message describing the info.
 */
data class InfoEvent(
  val message: String,
) : TimedValueEvent() {
  /**
   * Same output format as InfoMessageEvent, so log lines do not distinguish the two.
   */
  override fun toString(): String = "Info(message=$message)"
}
