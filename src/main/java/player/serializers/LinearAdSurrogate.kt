/*
 * Serializable data holder for a linear ad's size, id, URLs, duration, skip offset, optional
 * AdSize data and UI config, with no logic of its own.
 */
package player.serializers

import ads2.AdSize
import ads2.LinearAdUiConfig
import kotlinx.serialization.Serializable

@Serializable
internal data class LinearAdSurrogate(
    val width: Int,
    val height: Int,
    val isLinear: Boolean,
    val id: String?,
    val mediaFileUrl: String?,
    val clickThroughUrl: String?,
    val data: AdSize?,
    val duration: Double,
    val skippableAfter: Double?,
    val uiConfig: LinearAdUiConfig?,
)
