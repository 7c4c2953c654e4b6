/*
 * Serializable response with a code and an item list; the defaults let absent fields decode as 0
 * or empty.
 */
package app1001.common.domain.model.continueWatching

import kotlinx.serialization.Serializable

@Serializable
data class ContinueWatchingResponse(
    val responseCode: Int = 0,
    val data: List<ContinueWatchingItem> = emptyList()
)
