/*
 * Serializable wrapper for a list of packages, a string-to-string icon map and optional header,
 * tag, description and footer texts.
 */
package app1001.common.domain.model.mika

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionPackages(
    val packages: List<SubscriptionPackage> = listOf(),
    val icons: Map<String, String> = mapOf(),
    val header1: String? = null,
    val tag: String? = null,
    val description: String? = null,
    val packageFooter: String? = null
)
