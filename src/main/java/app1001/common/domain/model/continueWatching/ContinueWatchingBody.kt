/*
 * Serializable request body pairing a content id with its watch progress, held as a string.
 */
package app1001.common.domain.model.continueWatching

import kotlinx.serialization.Serializable

@Serializable
data class ContinueWatchingBody(
    val contentId: String,
    val progressInSeconds: String
)
