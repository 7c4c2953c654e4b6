/*
 * Serializable search settings; any field absent when decoding takes its default: empty string,
 * false or zero.
 */
package app1001.common.domain.model.mika

import kotlinx.serialization.Serializable

@Serializable
data class Search(
    val appKey: String = "",
    val enabled: Boolean = false,
    val endpointUrl: String = "",
    val invokeTimeoutMillis: Long = 0L,
    val minimumLetterThreshold: Int = 0,
    val recommendationsEnabled: Boolean = false
)
