/*
 * Flat serializable shape for an overlay ad: size, linearity, id, media and click-through URLs,
 * and an optional AdSize.
 */
package player.serializers

import ads2.AdSize
import kotlinx.serialization.Serializable

@Serializable
internal data class DefaultOverlayAdSurrogate(val width: Int, val height: Int, val isLinear: Boolean, val id: String?, val mediaFileUrl: String?, val clickThroughUrl: String?, val data: AdSize?)
