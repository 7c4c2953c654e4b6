/*
 * Pairs an analytics config with its default metadata as one immutable value.
 */
package app.analytics5

import com.bitmovin.analytics.api.AnalyticsConfig
import com.bitmovin.analytics.api.DefaultMetadata

data class Enabled(
        val analyticsConfig: AnalyticsConfig,
        val defaultMetadata: DefaultMetadata
)
