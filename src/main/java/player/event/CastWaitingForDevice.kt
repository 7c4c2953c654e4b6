package player.event

/**
 * Emitted while a cast session waits for a receiving device.
 */
data class CastWaitingForDevice(val castPayload: CastPayload) : PlayerEvent()
