/*
 * Serializable pair of optional entry ids; absent fields decode as null.
 */
package app1001.common.domain.model.mika

import kotlinx.serialization.Serializable

@Serializable
data class LandingPage (
    val anonymousEntryId: String? = null,
    val entryId: String? = null
)
