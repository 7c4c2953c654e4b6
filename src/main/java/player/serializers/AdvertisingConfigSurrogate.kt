package player.serializers

import kotlinx.serialization.Serializable

/**
 * Surrogate for the advertising config: schedule is required, and the list may be null.
 */
@Serializable
data class AdvertisingConfigSurrogate(
  val schedule: ScheduleSurrogate,

  val imaUiElements: List<String>?
)
