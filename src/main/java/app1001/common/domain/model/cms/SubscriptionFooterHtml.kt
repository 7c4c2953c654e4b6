/*
 * Serializable footer HTML with Arabic and English text, both required since neither has a
 * default.
 */
package app1001.common.domain.model.cms

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionFooterHtml(
    val arabic : String,
    val english : String
)
