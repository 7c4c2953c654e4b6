package player.event

/**
 * Emitted when an info is added.
 * @property message message describing the info.
 */
data class InfoMessageEvent(val message: String) : PlayerEvent() {
  /**
   * Identical text to InfoEvent's toString; only the base class differs.
   */
  override fun toString(): String = "Info(message=$message)"
}
