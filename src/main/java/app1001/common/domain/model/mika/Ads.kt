/*
 * Holds serializable ad settings; missing fields decode as banner off and empty strings.
 */
package app1001.common.domain.model.mika

import kotlinx.serialization.Serializable

@Serializable
data class Ads(
    val bannerEnabled: Boolean = false,
    val googleImaCustomVast: String = "",
    val googleImaRuleUrl: String = "",
)
