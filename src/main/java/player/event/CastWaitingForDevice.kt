/*
 * Player event that carries a CastPayload as its only data.
 */
package player.event

import com.bitmovin.player.api.event.data.CastPayload

data class CastWaitingForDevice(val castPayload: CastPayload) : PlayerEvent()
