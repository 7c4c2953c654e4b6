/*
 * Holds a flat, serializable copy of ad fields and implements AdData, so it can be used wherever
 * that interface is expected. The serialization plugin builds its encoder and decoder from the
 * constructor properties. The hand-written equals and hashCode compare those same properties,
 * using array contents rather than array identity. Five properties are private and not part of
 * AdData, but they are still serialized, compared and hashed.
 */
package player.serializers

import ad.data.AdData
import ad.metadata.AdSurvey
import ad.metadata.AdSystem
import ad.metadata.Advertiser
import ad.metadata.Creative
import ad.metadata.DeliveryType
import ad.metadata.Pricing
import kotlinx.serialization.Serializable

@Serializable
data class AdDataSurrogate(
  override val mimeType: String?,
  override val bitrate: Int?,
  override val minBitrate: Int?,
  override val maxBitrate: Int?,
  override val dealId: String?,
  private val traffickingParameters: String?,
  override val adTitle: String?,
  override val adSystem: AdSystem?,
  override val wrapperAdIds: Array<String>?,
  private val wrapperAdSystems: MutableList<AdSystem>,
  private val wrapperCreativeIds: MutableList<String>,
  override val adDescription: String?,
  override val advertiser: Advertiser?,
  override val apiFramework: String?,
  override val creative: Creative?,
  private val mediaFileId: String?,
  private val delivery: DeliveryType?,
  override val codec: String?,
  override val minSuggestedDuration: Double?,
  override val pricing: Pricing?,
  override val survey: AdSurvey?
) : AdData {
  /**
   * Replaces the data-class equality because the generated one would compare wrapperAdIds by
   * reference. The two MutableLists compare element by element through ==, and the checks return
   * false at the first property that differs.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AdDataSurrogate) return false

    if (mimeType != other.mimeType) return false
    if (bitrate != other.bitrate) return false
    if (minBitrate != other.minBitrate) return false
    if (maxBitrate != other.maxBitrate) return false
    if (dealId != other.dealId) return false
    if (traffickingParameters != other.traffickingParameters) return false
    if (adTitle != other.adTitle) return false
    if (adSystem != other.adSystem) return false
    // Arrays are compared by contents, so two surrogates with equal but distinct wrapperAdIds
    // arrays are equal.
    if (!wrapperAdIds.contentEquals(other.wrapperAdIds)) return false
    if (wrapperAdSystems != other.wrapperAdSystems) return false
    if (wrapperCreativeIds != other.wrapperCreativeIds) return false
    if (adDescription != other.adDescription) return false
    if (advertiser != other.advertiser) return false
    if (apiFramework != other.apiFramework) return false
    if (creative != other.creative) return false
    if (mediaFileId != other.mediaFileId) return false
    if (delivery != other.delivery) return false
    if (codec != other.codec) return false
    if (minSuggestedDuration != other.minSuggestedDuration) return false
    if (pricing != other.pricing) return false
    if (survey != other.survey) return false

    return true
  }

  /**
   * Folds the same 21 properties, in the same order as equals, with the usual 31 multiplier, so
   * equal surrogates hash equally. A null property contributes 0.
   */
  override fun hashCode(): Int {
    var result = mimeType?.hashCode() ?: 0
    // An Int hashes to itself, so its value is added directly; for example, bitrate 800 adds 800
    // after the running result is multiplied by 31.
    result = 31 * result + (bitrate ?: 0)
    result = 31 * result + (minBitrate ?: 0)
    result = 31 * result + (maxBitrate ?: 0)
    result = 31 * result + (dealId?.hashCode() ?: 0)
    result = 31 * result + (traffickingParameters?.hashCode() ?: 0)
    result = 31 * result + (adTitle?.hashCode() ?: 0)
    result = 31 * result + (adSystem?.hashCode() ?: 0)
    // contentHashCode pairs with the contentEquals in equals; a null array contributes 0.
    result = 31 * result + wrapperAdIds.contentHashCode()
    result = 31 * result + wrapperAdSystems.hashCode()
    result = 31 * result + wrapperCreativeIds.hashCode()
    result = 31 * result + (adDescription?.hashCode() ?: 0)
    result = 31 * result + (advertiser?.hashCode() ?: 0)
    result = 31 * result + (apiFramework?.hashCode() ?: 0)
    result = 31 * result + (creative?.hashCode() ?: 0)
    result = 31 * result + (mediaFileId?.hashCode() ?: 0)
    result = 31 * result + (delivery?.hashCode() ?: 0)
    result = 31 * result + (codec?.hashCode() ?: 0)
    result = 31 * result + (minSuggestedDuration?.hashCode() ?: 0)
    result = 31 * result + (pricing?.hashCode() ?: 0)
    result = 31 * result + (survey?.hashCode() ?: 0)
    return result
  }
}
