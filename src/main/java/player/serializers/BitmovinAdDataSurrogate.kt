package player.serializers

import kotlinx.serialization.Serializable
import ads2.AdSize

@Serializable
data class BitmovinAdDataSurrogate(
  val mimeType: String?,
  val bitrate: Int?, val minBitrate: Int?, val maxBitrate: Int?) : AdSize {
  /**
   * The AdSize getters map onto surrogate fields: label is mimeType, width is maxBitrate and
   * height is bitrate.
   */
  override fun getLabel(): String?
  {
    return mimeType;
  }

  override fun getWidth(): Int?
  {
    return maxBitrate;
  }

  override fun getHeight(): Int?
  {
    return bitrate;
  }

  override fun getMinBitrate(): Int?
  {
    return minBitrate;
  }

  companion object
}
