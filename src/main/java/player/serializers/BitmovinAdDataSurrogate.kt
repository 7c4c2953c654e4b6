package player.serializers

import kotlinx.serialization.Serializable
import ads2.AdSize

@Serializable
data class BitmovinAdDataSurrogate(
  val mimeType: String?,
  @get:JvmName("bitrate") val bitrate: Int?, val minBitrate: Int?, val maxBitrate: Int?) : AdSize {
  /**
   * The AdSize getters map onto surrogate fields: label is mimeType, bitrate is minBitrate, width
   * is maxBitrate and height is bitrate. The bitrate property's own getter is named bitrate() on
   * the JVM, as AdSize's getBitrate() is taken.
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

  override fun getBitrate(): Int?
  {
    return minBitrate;
  }

  companion object
}
