package player.serializers

import kotlinx.serialization.Serializable

/**
 * Surrogate for the advertising config: schedule is required, and both the list and its entries
 * may be null.
 */
@Serializable
data class AdvertisingConfigSurrogate(
  val schedule: AdSchedule,

  val imaUiElements: List<ImaSurrogate?>?
)
