/*
 * Ad event holding the new volume and mute state plus the previous mute state.
 */
package ad.events

import ad.model.Ad

data class VolumeChanged(
    override val ad: Ad,
    val previousMutedState: Boolean,
    val volume: Float,
    val muted: Boolean
): AdEvent2
