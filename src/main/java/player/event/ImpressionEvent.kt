package player.event

import model.ImpressionData

/**
 * Emitted for an impression.
 * @param data the impression data.
 */
data class ImpressionEvent(
  val data: ImpressionData,
) : PlayerEvent() {
  /**
   * Overrides the data class default so logs drop the class name suffix.
   */
  override fun toString(): String = "Impression(data=$data)"
}
